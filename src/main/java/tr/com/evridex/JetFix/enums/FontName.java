/*
 * Lists the font faces with numeric indexes, resolving an index to a face and a face to its name
 * string.
 */
package tr.com.evridex.JetFix.enums;

public enum FontName {
    CentraleSansBold(0),
    CentraleSansBook(1),
    CentraleSansLight(2),
    CentraleSansMedium(3),
    CentraleSansXLight(4);

    private int index;

    FontName(int index) {
        this.index = index;
    }

    /**
     * Indexes 0 to 4 map to the matching face; any other index, such as 5 or -1, falls through the
     * switch to CentraleSansMedium.
     */
    public static FontName fromIndex(int index) {

        switch (index) {
            case 0:
                return CentraleSansBold;
            case 1:
                return CentraleSansBook;
            case 2:
                return CentraleSansLight;
            case 3:
                return CentraleSansMedium;
            case 4:
                return CentraleSansXLight;
        }

        return CentraleSansMedium;
    }

    /**
     * Returns the name matching the constant; the trailing return is reached only by a constant
     * that has no case in this switch.
     */
    public String getName() {
        switch (this) {
            case CentraleSansBold:
                return "CentraleSansBold";
            case CentraleSansBook:
                return "CentraleSansBook";
            case CentraleSansLight:
                return "CentraleSansLight";
            case CentraleSansMedium:
                return "CentraleSansMedium";
            case CentraleSansXLight:
                return "CentraleSansXLight";
        }
        return "CentraleSansMedium";
    }
}
