/*
 * Stand-in for the publisher's billing library (com.solbelor.pay), which cannot be had here: the
 * purchase request the game fills in.
 */
package com.solbelor.pay;

public class PayInfo {

    public String packageName;

    public String title;

    public String description;

    public int price;

    public float amount;

    public int index;

    public String productId;
}
