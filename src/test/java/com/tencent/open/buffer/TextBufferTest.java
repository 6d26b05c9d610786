/*
 * Checks TextBuffer's running length, its copying of appended chunks through a caller-supplied
 * char buffer, iteration in append order, and clearing. Most write checks go through the written
 * helper, whose marking writer shows where each write call ended. The expected strings therefore
 * pin down how many times the buffer is flushed, not just the text that comes out.
 */
package com.tencent.open.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class TextBufferTest {
    // Marks the end of each write, so full buffers, the tail and empty writes can be told apart.
    private static class MarkingWriter extends StringWriter {
        @Override
        public void write(char[] cbuf, int off, int len) {
            super.write(cbuf, off, len);
            super.write('|');
        }
    }

    /**
     * Appends the chunks in order, then streams them through the given buffer and returns the
     * marked output.
     */
    private static String written(char[] buffer, String... chunks) throws Exception {
        TextBuffer text = new TextBuffer();
        for (String chunk : chunks)
            text.append(chunk);
        MarkingWriter out = new MarkingWriter();
        text.writeTo(out, buffer);
        return out.toString();
    }

    @Test
    public void appendReturnsRunningTotal() {
        TextBuffer text = new TextBuffer();
        assertEquals(3, text.append("abc"));
        assertEquals(8, text.append("defgh"));
        assertEquals(8, text.getTotalLength());
    }

    @Test
    public void writeToWritesFullBuffersThenTail() throws Exception {
        // Ten characters through a four-char buffer give two full writes, "abcd" and "efgh", then
        // the tail "ij", regardless of where the chunks split.
        assertEquals("abcd|efgh|ij|", written(new char[4], "abc", "defghij"));
        // Four characters exactly fill the buffer once, and no extra empty write follows, so only
        // one marker appears.
        assertEquals("abcd|", written(new char[4], "ab", "cd"));
    }

    @Test
    public void writeToWithoutWriterOrBufferWritesNothing() throws Exception {
        // A zero-length or null buffer produces no write calls at all, not even empty ones.
        assertEquals("", written(new char[0], "abc"));
        assertEquals("", written(null, "abc"));
        TextBuffer text = new TextBuffer();
        text.append("abc");
        // A null writer must return without throwing.
        text.writeTo(null, new char[4]);
    }

    @Test
    public void iteratesChunksInAppendOrder() {
        TextBuffer text = new TextBuffer();
        text.append("a");
        text.append("b");
        List<String> seen = new ArrayList<String>();
        for (String chunk : text)
            seen.add(chunk);
        assertEquals(Arrays.asList("a", "b"), seen);
    }

    @Test
    public void clearDropsChunksAndTotal() {
        TextBuffer text = new TextBuffer();
        text.append("abc");
        text.clear();
        assertFalse(text.iterator().hasNext());
        // Returning 2 rather than 5 shows that clear resets the running total as well as the
        // chunks.
        assertEquals(2, text.append("de"));
    }
}
