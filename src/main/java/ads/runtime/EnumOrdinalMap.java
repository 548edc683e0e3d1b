/*
 * Holds a table from ProtoMessage.Operation ordinals to switch case numbers, sized to the number
 * of operations and filled once when the class loads.
 */
package ads.runtime;

public final class EnumOrdinalMap
{
    // maps operation ordinals to switch case numbers
    public static final int[] ordinalMap = new int[ProtoMessage.Operation.allValues().length];
    
    static {
        // Each entry is set in its own try block. For example, ordinal 3 maps to case 1 and
        // ordinal 0 to case 6, and unset slots stay 0, outside cases 1 to 7.
        try {
            ordinalMap[3] = 1;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[4] = 2;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[2] = 3;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[5] = 4;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[6] = 5;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[0] = 6;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[1] = 7;
        }
        catch (NoSuchFieldError ignored) {}
    }
}
