package com.lorvirel.pot.pot.account.event;

public class UpdateThirdPartyUserIdFinishEvent extends AccountEvent
{

    public String userId;
    public String succesFlag;
    public String resultMessage ;
    public String viewId;

    public UpdateThirdPartyUserIdFinishEvent(String userId, int errorCode, String message) {
        // The userId argument is not stored, and the four public fields are never set here, so they
        // stay null.
        super(updateThirdPartyUserId_FINISH_EVENT);
        this.errorCode = errorCode;
        this.message = message;
    }
}
