/*
 * Assigns fixed integer ids 0 to 3 to the data binding names.
 */
package ro.dortevex.romedic;

public class BR {
  public static final int _all = 0;

  public static final int azil = 1;

  public static final int email = 2;

  public static final int nume = 3;
}
