package com.tencent.map.locussynchro.model;

/**
 * Who shares the trace: the account of this app user, sent with every synchro request.
 */
public class SynchroOptions {

    private String accountId = "";

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
