/*
 * Pairs each API error name with its numeric code; getCode exposes the number, and no lookup from
 * a code back to a constant is shown here.
 */
package tr.com.evridex.JetFix.enums;

/**
 * Api error code.
 */
public enum ErrorCode {
    UserNotFoundException(67325),
    InvalidCodeException(62971),
    UserUnauthorizedException(81876),
    CodeExpiredException(63259),
    LoginAttempsException(67530),
    CompanyNotFoundException(76885),
    TicketAlreadyRatedException(85324),
    StartDateBiggerThanEndDateException(108320),
    ValidationException(61293);

    private int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
