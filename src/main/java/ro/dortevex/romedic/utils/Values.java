/*
 * Integer codes for kinds of account, numbered 100 to 105, each value distinct.
 */
package ro.dortevex.romedic.utils;

public class Values {

    public static final int ACCOUNT_CABINET = 100;
    public static final int ACCOUNT_FIRMA = 101;
    public static final int ACCOUNT_GENERAL = 102;
    public static final int ACCOUNT_GOLD = 103;
    public static final int ACCOUNT_SILVER = 104;
    public static final int ACCOUNT_BASIC = 105;
}
