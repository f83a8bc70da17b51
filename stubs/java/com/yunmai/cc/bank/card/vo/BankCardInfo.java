/*
 * Stand-in for the bank-card OCR's result (com.yunmai.cc.bank.card.vo.BankCardInfo; not served),
 * with the short field names BankCardOcrManager fills: a card number, b saved image path, c card
 * number rectangle, d character info, e bank name, f card name, g card type. It travels as an
 * intent extra.
 */
package com.yunmai.cc.bank.card.vo;

import java.io.Serializable;

public class BankCardInfo implements Serializable {
    public String a;
    public String b;
    public int[] c;
    public int[] d;
    public String e;
    public String f;
    public String g;
}
