/*
 * Carries an int flag and one nested record of ride order details, and makes both Parcelable so
 * they can travel together inside a Parcel. The outer writeToParcel writes the int and then passes
 * the nested record to writeParcelable, which calls the record's own writeToParcel. The outer
 * Parcel constructor reads back in the same order and uses the nested class's class loader to find
 * its CREATOR. The nested record keeps every measurement as a string except its final int flag, so
 * no number formatting or parsing happens here.
 */
package com.vallelor.mars.common.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailsBean  implements Parcelable{

   /**
    * A raw int flag; nothing here limits it to 0 or 1, so callers decide what each value means.
    */
   private int isHaveOrder;//	是否有订单
   /**
    * The nested detail record may be null. writeParcelable writes a null marker in that case, and
    * readParcelable then returns null.
    */
   private OrderDetailDataBean OrderDetailData;


    public int getIsHaveOrder() {
        return isHaveOrder;
    }

    public void setIsHaveOrder(int isHaveOrder) {
        this.isHaveOrder = isHaveOrder;
    }

    public OrderDetailDataBean getOrderDetailData() {
        return OrderDetailData;
    }

    public void setOrderDetailData(OrderDetailDataBean OrderDetailData) {
        this.OrderDetailData = OrderDetailData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isHaveOrder);
        // writeParcelable stores the class name ahead of the nested fields. readParcelable uses
        // that name on the way back to pick the matching CREATOR.
        dest.writeParcelable(this.OrderDetailData, flags);
    }

    public OrderDetailsBean() {
    }

    protected OrderDetailsBean(Parcel in) {
        this.isHaveOrder = in.readInt();
        // The class loader from OrderDetailDataBean lets the Parcel resolve the class name written
        // above. The read order mirrors writeToParcel, with the int first.
        this.OrderDetailData = in.readParcelable(OrderDetailDataBean.class.getClassLoader());
    }

    /**
     * Rebuilds outer instances from a Parcel by passing it to the protected constructor above.
     */
    public static final Parcelable.Creator<OrderDetailsBean> CREATOR = new Parcelable.Creator<OrderDetailsBean>() {
        @Override
        public OrderDetailsBean createFromParcel(Parcel source) {
            return new OrderDetailsBean(source);
        }

        @Override
        public OrderDetailsBean[] newArray(int size) {
            return new OrderDetailsBean[size];
        }
    };

    /**
     * Static nested, so it can be created and parcelled without an outer instance. It has ten
     * string fields and one int, all written and read in declaration order.
     */
    public static class OrderDetailDataBean implements Parcelable {
        private String rideOrderId;//	骑行订单ID				STRING
        private String bicycleId;//	单车ID				STRING
        private String bicycleNo;//	单车编号			STRING
        private String startRideTime;//	骑行开始时间			STRING
        private String rideTime;//	骑行时长			STRING
        private String needPay;//	骑行金额			STRING
        private String orderStatus;//	订单状态			STRING
        private String distance;//	骑行里程			STRING
        private String displacement;//	减排量			STRING
        private String calorie;//	消耗热量			STRING
        /**
         * The only non-string field in the record; it is written last and read last, right after
         * calorie.
         */
        private int isRedPackets;//是否有红包

        public String getRideOrderId() {
            return rideOrderId;
        }

        public void setRideOrderId(String rideOrderId) {
            this.rideOrderId = rideOrderId;
        }

        public String getBicycleId() {
            return bicycleId;
        }

        public void setBicycleId(String bicycleId) {
            this.bicycleId = bicycleId;
        }

        public String getBicycleNo() {
            return bicycleNo;
        }

        public void setBicycleNo(String bicycleNo) {
            this.bicycleNo = bicycleNo;
        }

        public String getStartRideTime() {
            return startRideTime;
        }

        public void setStartRideTime(String startRideTime) {
            this.startRideTime = startRideTime;
        }

        public String getRideTime() {
            return rideTime;
        }

        public void setRideTime(String rideTime) {
            this.rideTime = rideTime;
        }

        public String getNeedPay() {
            return needPay;
        }

        public void setNeedPay(String needPay) {
            this.needPay = needPay;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public int getIsRedPackets() {
            return isRedPackets;
        }

        public void setIsRedPackets(int isRedPackets) {
            this.isRedPackets = isRedPackets;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is fixed: the ten strings in declaration order, then isRedPackets. A
            // Parcel carries no field names, so a swapped line would silently load one string into
            // another field.
            dest.writeString(this.rideOrderId);
            dest.writeString(this.bicycleId);
            dest.writeString(this.bicycleNo);
            dest.writeString(this.startRideTime);
            dest.writeString(this.rideTime);
            dest.writeString(this.needPay);
            dest.writeString(this.orderStatus);
            dest.writeString(this.distance);
            dest.writeString(this.displacement);
            dest.writeString(this.calorie);
            dest.writeInt(this.isRedPackets);
        }

        public OrderDetailDataBean() {
        }

        protected OrderDetailDataBean(Parcel in) {
            // These reads mirror writeToParcel line for line. Adding a field here without the same
            // change there shifts every later value by one slot.
            this.rideOrderId = in.readString();
            this.bicycleId = in.readString();
            this.bicycleNo = in.readString();
            this.startRideTime = in.readString();
            this.rideTime = in.readString();
            this.needPay = in.readString();
            this.orderStatus = in.readString();
            this.distance = in.readString();
            this.displacement = in.readString();
            this.calorie = in.readString();
            this.isRedPackets = in.readInt();
        }

        /**
         * The Parcel entry point reached through readParcelable in the outer class, once that call
         * has resolved this class by name.
         */
        public static final Parcelable.Creator<OrderDetailDataBean> CREATOR = new Parcelable.Creator<OrderDetailDataBean>() {
            @Override
            public OrderDetailDataBean createFromParcel(Parcel source) {
                return new OrderDetailDataBean(source);
            }

            @Override
            public OrderDetailDataBean[] newArray(int size) {
                return new OrderDetailDataBean[size];
            }
        };
    }
}
