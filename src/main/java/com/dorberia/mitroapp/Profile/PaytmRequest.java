package com.dorberia.mitroapp.Profile;

/**
 * One redeem request, as the history screen lists it.
 */
public class PaytmRequest {
    private String id, fbId, giftPoint, paytmNo, requestedDate, requestStatus, transactionId, paytmReceive, type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(String giftPoint) {
        this.giftPoint = giftPoint;
    }

    public String getPaytmNo() {
        return paytmNo;
    }

    public void setPaytmNo(String paytmNo) {
        this.paytmNo = paytmNo;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPaytmReceive() {
        return paytmReceive;
    }

    public void setPaytmReceive(String paytmReceive) {
        this.paytmReceive = paytmReceive;
    }

    public void setType(String type) {
        this.type = type;
    }
}
