/*
 * Maps user education levels to numeric codes and string resource ids, and turns a numeric code
 * back into a level.
 */
package tr.com.evridex.JetFix.enums;

import tr.com.evridex.JetFix.R;

/**
 * User education.
 */
public enum Education {
    Undefined(0, R.string.educationUndefined),
    Elementary(1, R.string.educationElemantary),
    Middle(2, R.string.educationMiddle),
    High(3, R.string.educationHigh),
    Bachelor(4, R.string.educationBachelor),
    Master(5, R.string.educationMaster),
    PHD(6, R.string.educationPHD);

    private int value;
    private int labelResId;

    Education(int value, int labelResId) {
        this.value = value;
        this.labelResId = labelResId;
    }

    /**
     * Returns the level for codes 0 to 6; any other code, such as 7 or -1, falls back to
     * Undefined.
     */
    public static Education fromValue(int value) {
        switch (value) {
            case 0: return Undefined;
            case 1: return Elementary;
            case 2: return Middle;
            case 3: return High;
            case 4: return Bachelor;
            case 5: return Master;
            case 6: return PHD;
            default: return Undefined;
        }
    }
}
