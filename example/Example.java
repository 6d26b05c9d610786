/*
 * Joins the command-line arguments in a TextBuffer, writes them to standard output through a
 * four-character buffer, then prints their combined length.
 */
import com.tencent.open.buffer.TextBuffer;
import java.io.PrintWriter;

public class Example {
    public static void main(String[] args) throws Exception {
        TextBuffer buffer = new TextBuffer();
        for (String arg : args)
            buffer.append(arg);
        buffer.writeTo(new PrintWriter(System.out), new char[4]);
        System.out.println();
        System.out.println("total length: " + buffer.getTotalLength());
    }
}
