/*
 * JSON array of arbitrary values stored in a Vector, with a compact form from toString and an
 * indented form from toJson. Each element is rendered through JsonFormatter.
 */
package unnamed;

import java.util.Vector;

final class JsonArray extends JsonValue
{
    private Vector items;

    /**
     * Formats each element with indent 0 and puts the delimiter between elements, with none before
     * the first.
     */
    private String join(String delimiter)
    {
        int size = items.size();
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < size; index++)
        {
            if (index > 0)
            {
                buffer.append(delimiter);
            }
            buffer.append(JsonFormatter.format(items.elementAt(index), 0));
        }
        return buffer.toString();
    }

    final int size()
    {
        return items.size();
    }

    final JsonArray add(Object value)
    {
        items.addElement(value);
        return this;
    }

    /**
     * Any exception thrown while formatting is swallowed, and null is returned.
     */
    public final String toString()
    {
        try
        {
            return new StringBuffer().append('[').append(join(",")).append(']').toString();
        }
        catch (Exception e)
        {
        }

        return null;
    }

    /**
     * An empty array gives "[]", and a single element stays on one line. With two or more
     * elements, each goes on its own line after indent spaces, and the closing bracket follows a
     * newline and one space. Example: indent 2 with elements formatted as a and b gives "[\n  a,\n
     * b\n ]". The same indent is passed on to nested elements.
     */
    final String toJson(int indent)
    {
        int size = items.size();

        if (size == 0)
        {
            return "[]";
        }

        StringBuffer buffer = new StringBuffer("[");

        if (size == 1)
        {
            buffer.append(JsonFormatter.format(items.elementAt(0), indent));
        }
        else
        {
            buffer.append('\n');

            for (int index = 0; index < size; index++)
            {
                if (index > 0)
                {
                    buffer.append(",\n");
                }

                for (int indentIndex = 0; indentIndex < indent; indentIndex++)
                {
                    buffer.append(' ');
                }

                buffer.append(JsonFormatter.format(items.elementAt(index), indent));

            }
            buffer.append('\n');
            buffer.append(' ');
        }

        buffer.append(']');
        return buffer.toString();
    }

    public JsonArray()
    {
        items = new Vector();
    }
}
