/*
 * Wraps the list of products that can be exchanged for points, one ProductListDTO per product. The
 * outer class only holds the list. The static nested class carries each product's fields as listed
 * in the table below, plus LocalProductCount and LimitCount, which the table does not describe.
 * The outer toString prints the list, which in turn calls each DTO's toString.
 */
package com.velbevo.book.bean;

import java.util.List;

public class ScoreGoodsListBean {

    /**
     * ProductExplain	商品描述	String	否
     * ProductID	商品ID	int	否
     * VipPoint	特需老用户至尊想积分(完成截至时间后才有效)或价格	int	否
     * Condition	可购买的用户 0: 注册用户 1: 特需老用户 2: 黄金作家 3: 白银作家 4:铜牌作家	int	否
     * ProductName	商品名称	String	否
     * Stock	库存   4983	int	否
     * UsePoint	使用积分	int	否
     * ProductCount	一次兑换多少个	Int	否
     */

    private List<ProductListDTO> ProductList;

    /**
     * Returns the stored list itself, which is null until setProductList is called.
     */
    public List<ProductListDTO> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductListDTO> productList) {
        ProductList = productList;
    }


    @Override
    public String toString() {
        return "ScoreGoodsListBean{" +
                "ProductList=" + ProductList +
                '}';
    }

    /**
     * Static, so an instance can be created without an enclosing ScoreGoodsListBean.
     */
    public static class ProductListDTO {
        private int ProductID;
        private int VipPoint;
        /**
         * Condition is an int code; the setter accepts any number, including ones outside 0 to 4.
         */
        private int Condition; //0: 注册用户 1: 特需老用户 2: 黄金作家",...,"4:铜牌作家
        private String ProductName;
        private int Stock;
        private int UsePoint;
        /**
         * Set from the table's ProductCount, the number of units one exchange yields, and kept
         * separate from LocalProductCount.
         */
        private int ProductCount;
        /**
         * Starts at 1 rather than 0 and has no table entry; setLocalProductCount stores any int,
         * including 0 or negative values, without a check.
         */
        private int LocalProductCount = 1;
        /**
         * Has no table entry and stays 0 unless set.
         */
        private int LimitCount;
        private String ProductExplain;

        public String getProductExplain() {
            return ProductExplain;
        }

        public void setProductExplain(String productExplain) {
            ProductExplain = productExplain;
        }

        public int getProductID() {
            return ProductID;
        }

        public void setProductID(int productID) {
            ProductID = productID;
        }

        public int getVipPoint() {
            return VipPoint;
        }

        public void setVipPoint(int vipPoint) {
            VipPoint = vipPoint;
        }

        public int getCondition() {
            return Condition;
        }

        public void setCondition(int condition) {
            Condition = condition;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public int getStock() {
            return Stock;
        }

        public void setStock(int stock) {
            Stock = stock;
        }

        public int getUsePoint() {
            return UsePoint;
        }

        public void setUsePoint(int usePoint) {
            UsePoint = usePoint;
        }

        public int getProductCount() {
            return ProductCount;
        }

        public void setProductCount(int productCount) {
            ProductCount = productCount;
        }

        public int getLocalProductCount() {
            return LocalProductCount;
        }

        public void setLocalProductCount(int localProductCount) {
            LocalProductCount = localProductCount;
        }

        public int getLimitCount() {
            return LimitCount;
        }

        public void setLimitCount(int limitCount) {
            LimitCount = limitCount;
        }

        @Override
        public String toString() {
            // Prints every field, including the two that the table does not list, with the string
            // fields in single quotes.
            return "ProductListDTO{" +
                    "ProductID=" + ProductID +
                    ", VipPoint=" + VipPoint +
                    ", Condition=" + Condition +
                    ", ProductName='" + ProductName + '\'' +
                    ", Stock=" + Stock +
                    ", UsePoint=" + UsePoint +
                    ", ProductCount=" + ProductCount +
                    ", LocalProductCount=" + LocalProductCount +
                    ", LimitCount=" + LimitCount +
                    ", ProductExplain='" + ProductExplain + '\'' +
                    '}';
        }
    }
}
