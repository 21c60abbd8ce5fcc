/*
 * Parses JSON text into a tree of JsonArray, JsonObject and JsonString values. parse first strips
 * whitespace outside strings, and parseValue then works recursively on the compacted text. For a
 * value starting at an index, parseValue finds where it ends, builds the value and returns it with
 * that end index, so the caller can continue at the next ',' or ':'. Numbers, booleans and null
 * are kept as JsonString text, and quoted strings keep escape sequences as written.
 */
package unnamed;

final class JsonParser
{
    /**
     * Only these four characters count as whitespace when compacting.
     */
    private final static char[] WHITESPACE_CHARS =
    {
        ' ',
        '\n',
        '\r',
        '\t'
    };


    /**
     * Null or empty input gives an empty ParseResult. Whitespace-only input trims to an empty
     * buffer, on which charAt(0) throws StringIndexOutOfBoundsException.
     */
    static ParseResult parse(String json)
    {
        if (json == null || json.equals(""))
        {
            return new ParseResult();
        }

        StringBuffer buffer = new StringBuffer(json.trim());

        // The string state is preset from the first character and the loop starts at index 1,
        // because each step checks the previous character for a backslash. Example: { "a b" : 1 }
        // becomes {"a b":1}.
        boolean insideString = buffer.charAt(0) == '"';

        // Remove whitespace characters outside of strings
        for (int index = 1; index < buffer.length();)
        {
            char ch = buffer.charAt(index);
            if ('"' == ch && buffer.charAt(index - 1) != '\\')
            {
                insideString = !insideString;
            }

            if (!insideString && isWhitespace(ch))
            {
                // Deleting without advancing re-examines the character that moved into this
                // position.
                buffer.deleteCharAt(index);
            }
            else
            {
                index++;
            }
        }

        return parseValue(buffer.toString(), 0);
    }

    /**
     * Expects a buffer already compacted by parse. The returned index is the last character of the
     * value, not the one after it.
     */
    private static ParseResult parseValue(String buffer, int start)
    {
        ParseResult result = new ParseResult();

        // ASSERT: buffer has already been trimmed from whitespace characters

        int index = start;
        char first = buffer.charAt(start);

        // Find the end of this json data structure
        int end = -1;
        // Delimited values (arrays, objects, strings) are bounded by matching delimiters; anything
        // else runs to the next ',', '}' or ']'.
        if (JsonTokenType.isDelimiter(buffer.charAt(start)))
        {
            JsonTokenType tokenType = JsonTokenType.fromChar(buffer.charAt(start));
            char openDelimiter = tokenType.getOpen();
            char closeDelimiter = tokenType.getClose();
            int length = buffer.length();

            int openCount = 0;
            int closeCount = 0;

            // Arrays and objects have different open and close characters and are matched by
            // counting nesting depth. Strings open and close with the same quote and end at the
            // next unescaped one.
            if (openDelimiter != closeDelimiter)
            {
                openCount = 1;
                boolean insideString = false;

                // The count starts at 1 for the opening delimiter. Example: in [1,[2]] the inner
                // '[' raises opens to 2 and the two ']' bring closes to 2, so end is index 6. If
                // the text runs out first, end is its last character.
                for (int lookup = start + 1; closeCount < openCount && lookup < length; lookup++)
                {
                    char ch = buffer.charAt(lookup);

                    // Delimiters inside strings are not counted.
                    if ('"' == ch && buffer.charAt(lookup - 1) != '\\')
                    {
                        insideString = !insideString;
                    }

                    if (ch == openDelimiter && !insideString)
                    {
                        openCount++;
                    }

                    if (ch == closeDelimiter && !insideString)
                    {
                        closeCount++;
                    }

                    if (openCount == closeCount || length == lookup + 1)
                    {
                        end = lookup;
                        break;
                    }
                }
            }
            else
            {
                for (int lookup = start + 1; lookup < length; lookup++)
                {
                    char ch = buffer.charAt(lookup);
                    if (ch == closeDelimiter && buffer.charAt(lookup - 1) != '\\')
                    {
                        end = lookup;
                        break;
                    }
                }
            }
        }
        else
        {
            // Single value terminated with ',', '}' or ']', or by the end of the buffer
            end = buffer.length() - 1;
            // Example: parsing [12,3] from index 1 stops at the ',' at index 3, so end is 2 and
            // the value is "12".
            for (int lookup = start + 1; lookup < buffer.length(); lookup++)
            {
                char ch = buffer.charAt(lookup);
                if (',' == ch || '}' == ch || ']' == ch)
                {
                    end = lookup - 1;
                    break;
                }
            }
        }

        JsonValue json = null;
        // Any value not starting with a delimiter is treated as a literal.
        JsonTokenType type = JsonTokenType.LITERAL;
        if (JsonTokenType.isDelimiter(first))
        {
            type = JsonTokenType.fromChar(first);
        }

        if (JsonTokenType.ARRAY.equals(type))
        {
            ParseResult currentResult;
            json = new JsonArray();

            // start + 1 == end means "[]", which yields an empty array without parsing any child.
            if (start + 1 != end)
            {
                do
                {
                    // Parse child element
                    index++;
                    // Each child starts one past the '[' or ','. Afterwards index points just past
                    // the child, and the loop continues only while that character is a ','.
                    currentResult = parseValue(buffer, index);
                    ((JsonArray) json).add(currentResult.getValue());

                    index = currentResult.getIndex() + 1;
                }
                while (currentResult.getIndex() < end && buffer.charAt(index) == ',');
            }
        }
        else if (JsonTokenType.OBJECT.equals(type))
        {
            ParseResult currentResult;
            json = new JsonObject();

            do
            {
                index++;

                // Keys are parsed as ordinary values and cast to JsonString. For "{}", the value
                // read at '}' comes back as the key text "}", which marks an empty object.
                ParseResult keyResult = parseValue(buffer, index);
                JsonString key = (JsonString) keyResult.getValue();
                if (key.getValue().equals("}"))
                {
                    currentResult = new ParseResult();
                    currentResult.setValue(new JsonString(""));
                    // The index stays on the '}', so the loop condition finds it is not below end
                    // and stops.
                    currentResult.setIndex(index);
                }
                else
                {
                    // Parse value
                    index = keyResult.getIndex() + 1;
                    // After compaction, the ':' must immediately follow the key's closing quote.
                    if (':' != buffer.charAt(index))
                    {
                        throw new RuntimeException("Invalid JSON structure, expected key value separator ':' at position " + index);
                    }

                    index++;
                    currentResult = parseValue(buffer, index);
                    // A ReadException from put is only printed, and parsing continues with the
                    // next pair.
                    try
                    {
                        ((JsonObject) json).put(key.getValue(), currentResult.getValue());
                    }
                    catch (ReadException e)
                    {
                        e.printStackTrace();
                    }

                    index = currentResult.getIndex() + 1;
                }
            }
            while (currentResult.getIndex() < end && buffer.charAt(index) == ',');
        }
        else if (JsonTokenType.STRING.equals(type))
        {
            // Strings drop the surrounding quotes and keep their content as written, escapes
            // included.
            json = new JsonString(buffer.substring(start + 1, end));
        }
        else
        {
            // Literals keep their raw text, such as true, null or 12.
            json = new JsonString(buffer.substring(start, end + 1).trim());
        }

        result.setValue(json);
        result.setIndex(end);
        return result;
    }

    private static boolean isWhitespace(char ch)
    {
        for (int index = 0; index < WHITESPACE_CHARS.length; index++)
        {
            if (WHITESPACE_CHARS[index] == ch)
            {
                return true;
            }
        }
        return false;
    }
}
