/*
 * Type-safe constants PRIMARY, SECONDARY and TERTIARY with codes 0, 1 and 2. The private
 * constructor means only these three instances exist, and getCode gives the value compared against
 * the stored location state.
 */
package unnamed;

public final class NetworkType
{
    public static final NetworkType PRIMARY = new NetworkType(0);
    public static final NetworkType SECONDARY = new NetworkType(1);
    public static final NetworkType TERTIARY = new NetworkType(2);

    private int code;
    private NetworkType(int code)
    {
        this.code = code;
    }

    final int getCode()
    {
        return code;
    }
}
