package com.beldelin.platform.android;

/**
 * One row of the unfinished-purchase table; BeldelinDBManager.add reads the fields.
 */
public class BeldelinOrderListEntity {
	/**
	 * Package-private so BeldelinDBManager can read the fields directly. orderDate must be epoch
	 * milliseconds as digits, because deleteOld compares it as a number.
	 */
	String userId, userName, uniqueId, orderChannel, orderDate;
	/**
	 * orderInfo5 is the server id that queryOrderList matches.
	 */
	String orderInfo1, orderInfo2, orderInfo3, orderInfo4, orderInfo5;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderInfo1(String orderInfo1) {
		this.orderInfo1 = orderInfo1;
	}

	public void setOrderInfo2(String orderInfo2) {
		this.orderInfo2 = orderInfo2;
	}

	public void setOrderInfo3(String orderInfo3) {
		this.orderInfo3 = orderInfo3;
	}

	public void setOrderInfo4(String orderInfo4) {
		this.orderInfo4 = orderInfo4;
	}

	public void setOrderInfo5(String orderInfo5) {
		this.orderInfo5 = orderInfo5;
	}
}
