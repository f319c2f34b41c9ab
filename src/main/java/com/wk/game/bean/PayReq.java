/*
 * Describes one payment request as string fields built through the nested CreateHlyReq builder.
 * Callers chain the builder's setters, then commit copies every builder field into a new PayReq,
 * so later builder changes do not touch requests already committed. Only the uid can change
 * afterwards, through setUid.
 */
package com.wk.game.bean;

public class PayReq {

    private String mProduceCount;

    public String getProduceCount(){
        return this.mProduceCount;
    }

    /**
     * Copies each of the nine fields from the builder; strings never set on the builder arrive
     * here as null.
     */
    public PayReq(CreateHlyReq creator){
        mGoodsId = creator.mGoodsId;
        mProduceCount = creator.mProduceCount;
        mGoodsName = creator.mGoodsName;
        mMoney = creator.mMoney;
        mId = creator.mId;
        mCpCustom = creator.mCpCustom;
        mRole = creator.mRole;
        mServerNo = creator.mServerNo;
        mUid = creator.mUid;
    }

    private String mGoodsId;
    private String mGoodsName;
    private String mMoney;
    private String mId;  // 游戏订单号
    private String mCpCustom;
    private String mRole;
    private String mServerNo;
    private String mUid;

    public String getGoodsId(){
        return mGoodsId;
    }

    public String getGoodsName(){
        return mGoodsName;
    }
    public String getMoney(){
        return mMoney;
    }
    public String getCpOrderId(){
        return mId;
    }
    public String getCpCustom(){
        return mCpCustom;
    }

    public String getRole(){
        return mRole;
    }

    public String getServerNo(){
        return mServerNo;
    }

    public String getUid(){
        return mUid;
    }

    /**
     * The only setter on PayReq, so the uid can be filled in after the rest of the request is
     * built.
     */
    public void setUid(String uid){
        this.mUid = uid;
    }

    public static class CreateHlyReq{

        private String mGoodsId;
        public String mProduceCount;
        private String mGoodsName;
        private String mMoney;
        private String mId;
        private String mCpCustom;
        private String mRole;
        private String mServerNo;
        private String mUid;

        public CreateHlyReq setUid(String uid){
            mUid = uid;
            return this;
        }


        /**
         * Presets custom data, server, goods id and role to empty strings so they are not null
         * unless a caller passes null; name, money, order id, count and uid stay null until set.
         */
        public CreateHlyReq(){
            setCpCustom("");
            setServerId("");
            setGoodsId("");
            setRoleId("");
        }

        public CreateHlyReq setGoodsId(String goodsId) {
            this.mGoodsId = goodsId;
            return this;
        }

        public CreateHlyReq setProductCount(String productCount){
            this.mProduceCount = productCount;
            return this;
        }

        public CreateHlyReq setGoodsName(String goodsName) {
            this.mGoodsName = goodsName;
            return this;
        }

        public CreateHlyReq setMoney(String money) {
            this.mMoney = money;
            return this;
        }

        /**
         * Setter names differ from field names: setCpOrderId fills mId, setRoleId fills mRole and
         * setServerId fills mServerNo, read back through getCpOrderId, getRole and getServerNo.
         */
        public CreateHlyReq setCpOrderId(String id) {
            this.mId = id;
            return this;
        }

        public CreateHlyReq setCpCustom(String cpCustom) {
            this.mCpCustom = cpCustom;
            return this;
        }

        public CreateHlyReq setRoleId(String role) {
            this.mRole = role;
            return this;
        }

        public CreateHlyReq setServerId(String serverNo) {
            this.mServerNo = serverNo;
            return this;
        }

        /**
         * Each call makes a fresh PayReq, so one builder can commit several requests.
         */
        public PayReq commit(){
            return new PayReq(this);
        }
    }
}
