/*
 * Models a shop coupon together with a user's copy of it: shop and coupon ids, name, type,
 * spending threshold, face value, validity window, distributed and remaining counts, state and
 * owning user, plus nested ShopInfo. It implements Parcelable so Android can pass it between
 * components. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. Any field added or moved must
 * change both methods at the same position.
 */
package com.valnovo.fujinfamily.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

    /**
     * Description: 优惠券对象
     *
     */

    public class Coupon extends BaseProperties implements Parcelable {

        /**
         * Constant values for state. The constants are compile-time static finals, so they are
         * used as Coupon.STATE.USED without any instance. setState accepts any string, so these
         * values are not enforced.
         */
        public class STATE {
            public static final String USEABLE = "A";
            public static final String USED = "B";
            public static final String INVALID = "C";
        }

        private Long shopCouponId;

        private String couponName;

        private Long shopInfoId;

        private String couponType;

        /**
         * Money amounts are floats, so decimal values are stored approximately.
         */
        private float moneyLimit;

        private Date validDateStart;

        private Date validDateEnd;

        private float faceValue;

        private int distributeAmount;

        private String remark;

        private String state;

        /**
         * A primitive long that reads 0 until set, unlike the boxed shop ids, which read null.
         */
        private long userCouponId;

        private String userNo;

        //用户使用的优惠券是否已经使用
        private String isUsed;

        private String shopName;

        private String imgUrl;

        //剩余发放数量
        private int leaveAmount;

        /**
         * Nested shop details; this object writes and reads them as part of its own parcel.
         */
        private ShopInfo shopInfo;

        public Coupon() {
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponType() {
            return couponType;
        }

        public int getDistributeAmount() {
            return distributeAmount;
        }

        public float getFaceValue() {
            return faceValue;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIsUsed() {
            return isUsed;
        }

        public int getLeaveAmount() {
            return leaveAmount;
        }

        public float getMoneyLimit() {
            return moneyLimit;
        }

        public String getRemark() {
            return remark;
        }

        public Long getShopCouponId() {
            return shopCouponId;
        }

        public ShopInfo getShopInfo() {
            return shopInfo;
        }

        public Long getShopInfoId() {
            return shopInfoId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getState() {
            return state;
        }

        public long getUserCouponId() {
            return userCouponId;
        }

        public String getUserNo() {
            return userNo;
        }

        public Date getValidDateEnd() {
            return validDateEnd;
        }

        public Date getValidDateStart() {
            return validDateStart;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setDistributeAmount(int distributeAmount) {
            this.distributeAmount = distributeAmount;
        }

        public void setFaceValue(float faceValue) {
            this.faceValue = faceValue;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsUsed(String isUsed) {
            this.isUsed = isUsed;
        }

        public void setLeaveAmount(int leaveAmount) {
            this.leaveAmount = leaveAmount;
        }

        public void setMoneyLimit(float moneyLimit) {
            this.moneyLimit = moneyLimit;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShopCouponId(Long shopCouponId) {
            this.shopCouponId = shopCouponId;
        }

        public void setShopInfo(ShopInfo shopInfo) {
            this.shopInfo = shopInfo;
        }

        public void setShopInfoId(Long shopInfoId) {
            this.shopInfoId = shopInfoId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUserCouponId(long userCouponId) {
            this.userCouponId = userCouponId;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setValidDateEnd(Date validDateEnd) {
            this.validDateEnd = validDateEnd;
        }

        public void setValidDateStart(Date validDateStart) {
            this.validDateStart = validDateStart;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no
         * field names, so a swapped or extra read shifts every later value. The boxed ids come
         * back through readValue, which preserves null.
         */
        protected Coupon(Parcel in) {
            shopCouponId = (Long) in.readValue(Long.class.getClassLoader());
            couponName = in.readString();
            shopInfoId = (Long) in.readValue(Long.class.getClassLoader());
            couponType = in.readString();
            moneyLimit = in.readFloat();
            // The validity dates arrive as epoch milliseconds and are rebuilt as new Date objects,
            // so the receiver never shares the sender's instances.
            validDateStart = new Date(in.readLong());
            validDateEnd = new Date(in.readLong());
            faceValue = in.readFloat();
            distributeAmount = in.readInt();
            remark = in.readString();
            state = in.readString();
            userCouponId = in.readLong();
            userNo = in.readString();
            isUsed = in.readString();
            shopName = in.readString();
            imgUrl = in.readString();
            leaveAmount = in.readInt();
            // ShopInfo's class loader is passed so that the nested parcelable can be instantiated
            // on the receiving side.
            shopInfo = (ShopInfo) in.readParcelable(ShopInfo.class.getClassLoader());
        }

        /**
         * Returning 0 declares that the flattened contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags the value with its type, so a null id survives the round trip, which
            // writeLong could not do.
            dest.writeValue(shopCouponId);
            dest.writeString(couponName);
            dest.writeValue(shopInfoId);
            dest.writeString(couponType);
            dest.writeFloat(moneyLimit);
            // getTime() is called on both validity dates, so both must be set before a coupon is
            // written, or a NullPointerException is thrown.
            dest.writeLong(validDateStart.getTime());
            dest.writeLong(validDateEnd.getTime());
            dest.writeFloat(faceValue);
            dest.writeInt(distributeAmount);
            dest.writeString(remark);
            dest.writeString(state);
            dest.writeLong(userCouponId);
            dest.writeString(userNo);
            dest.writeString(isUsed);
            dest.writeString(shopName);
            dest.writeString(imgUrl);
            dest.writeInt(leaveAmount);
            // The flags are passed on unchanged to the nested ShopInfo.
            dest.writeParcelable(shopInfo, flags);
        }

        /**
         * Android looks up this public static CREATOR field to rebuild coupons from a parcel. The
         * annotation silences the unused warning, because no code here reads the field.
         */
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
            @Override
            public Coupon createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which consumes the fields in write order.
                return new Coupon(in);
            }

            @Override
            public Coupon[] newArray(int size) {
                // Lets the framework allocate a typed array; every slot starts null.
                return new Coupon[size];
            }
        };
    }
