/*
 * Result of a user query: an existence flag, a result code and a user group, plus a derived test
 * for an ordinary user.
 */
package com.sysabex.entities.Imos.response;

public class QueryUserResponseBean {
    private static final String USERGROUP_USER = "USER";
    private boolean isExist;
    private int resultcode;
    private String usergroup;

    public int getResultcode() {
        return resultcode;
    }

    public String getUserGroup() {
        return usergroup;
    }

    public boolean isBipUser() {
        // True only when the user exists and the group equals "USER" ignoring case, e.g. "user";
        // when isExist is false the group is never read.
        return isExist() && getUserGroup().equalsIgnoreCase(USERGROUP_USER);
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    @Override
    public String toString() {
        // Only the derived flag is shown, not the raw fields.
        return "isBipUser : " + isBipUser();
    }


}
