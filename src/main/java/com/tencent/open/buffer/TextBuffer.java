/*
 * Collects strings in a concurrent queue, keeps a running count of their total characters, and
 * streams them out in insertion order through a caller-supplied char array. append adds a chunk
 * and the count, writeTo drains a snapshot iteration into the writer, and clear resets both.
 */
package com.tencent.open.buffer;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TextBuffer implements Iterable<String> {
    private ConcurrentLinkedQueue<String> chunks = null;
    private AtomicInteger totalLength = null;

    public TextBuffer() {
        this.chunks = new ConcurrentLinkedQueue<String>();
        this.totalLength = new AtomicInteger(0);
    }

    public int append(String str) {
        this.chunks.add(str);
        // Returns the new total; a null string makes the queue throw before the count changes.
        return this.totalLength.addAndGet(str.length());
    }

    // Copies all chunks through the given buffer, writing it out each time it fills up.
    public void writeTo(Writer out, char buffer[]) throws IOException {
        // Returns without writing or flushing anything.
        if ((out == null) || (buffer == null) || (buffer.length == 0))
            return;

        int bufLength = buffer.length;
        int lastOffset = 0;
        int spaceLeft = bufLength;

        Iterator<String> itr = this.iterator();
        while (itr.hasNext()) {
            String str = itr.next();
            int strLength = str.length();
            int offset = 0;

            while (strLength > 0) {
                // With a four-char buffer holding one char and a five-char string, three chars
                // fill it, it is written, and the remaining two start afresh.
                int copiedLength = ((spaceLeft > strLength) ? strLength : spaceLeft);
                str.getChars(offset, offset + copiedLength, buffer, lastOffset);

                spaceLeft -= copiedLength;
                lastOffset += copiedLength;
                strLength -= copiedLength;
                offset += copiedLength;

                if (spaceLeft == 0) {
                    out.write(buffer, 0, bufLength);
                    lastOffset = 0;
                    spaceLeft = bufLength;
                }
            }
        }

        // Writes only the filled part of a partial final buffer.
        if (lastOffset > 0) {
            out.write(buffer, 0, lastOffset);
        }

        out.flush();
    }

    public int getTotalLength() {
        return this.totalLength.get();
    }

    public void clear() {
        this.chunks.clear();
        this.totalLength.set(0);
    }

    @Override
    public Iterator<String> iterator() {
        return this.chunks.iterator();
    }
}
