/*
 * Runs a process and returns its standard output as text, with a separator appended after each
 * non-empty line. Standard error is read to the end before standard output is read. If standard
 * error held any text, a CommandException carrying that text is thrown and standard output is
 * never returned.
 */
package app.rootcheck;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class ShellExecutor {
    public static String runCommand(String command) throws IOException, CommandException {
        return executeCommand(new String[]{});
    }


    public static String executeCommand(String[] commands) throws IOException, CommandException {
        Process start = Runtime.getRuntime().exec(commands);
        // The charset name is decoded at runtime, and Charset.forName throws if that name is
        // unsupported.
        BufferedReader outputReader = new BufferedReader(new InputStreamReader(start.getErrorStream(), Charset.forName(StringDecoder.decrypt2(new byte[]{}, 74))));
        StringBuilder error = new StringBuilder();
        while (true) {
            String line = outputReader.readLine();
            if (line == null) {
                break;
            }
            error.append(line);
            // A separator follows every error line, even an empty one.
            error.append(StringDecoder.decrypt2(new byte[]{}, 88));
        }
        // Any output on the error stream counts as a failed command.
        if (error.length() > 0) {
            throw new CommandException(error.toString());
        }
        BufferedReader outputReader2 = new BufferedReader(new InputStreamReader(start.getInputStream(), Charset.forName(StringDecoderB.decode(new byte[]{}, 250))));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = outputReader2.readLine();
            if (line == null) {
                return sb.toString();
            }
            sb.append(line);
            // Empty output lines add nothing, so blank lines disappear from the result.
            if (!line.isEmpty()) {
                sb.append(StringDecoder.decrypt2(new byte[]{}, 127));
            }
        }
    }
}
