/*
 * Collects sellers, each with an icon URL and a name, in the order they are added.
 */
package com.youdao.huihui.deals.data;

import java.util.ArrayList;

public class AbroadSellers {
    private ArrayList<Seller> sellers = new ArrayList<Seller>();

    public ArrayList<Seller> getSellerList(){
        return sellers;
    }
    public void addSellerList(Seller seller){
        sellers.add(seller);
    }

    /**
     * A non-static inner class, so creating a Seller needs an existing AbroadSellers instance.
     */
    public class Seller {
        public String iconUrl;
        public String sellerName;
    }
}
