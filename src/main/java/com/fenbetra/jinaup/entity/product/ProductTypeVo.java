/*
 * Pairs one ProductVo with an int entityType for the same entry.
 */
package com.fenbetra.jinaup.entity.product;

public class ProductTypeVo {
    public  ProductVo productVo;
    public  int entityType;
}
