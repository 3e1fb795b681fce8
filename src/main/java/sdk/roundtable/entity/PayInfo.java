/*
 * Carries one purchase request: the game's order number, the price as an int and as a
 * foreign-currency float, the product and quantity, callback data and addresses, and currency and
 * virtual-currency details. Every getter logs its value before returning it, and only setNotifyUrl
 * guards against empty input. The object can be flattened into an Android Parcel and rebuilt, with
 * writing and reading sharing one fixed field order.
 */
package sdk.roundtable.entity;

import android.os.Parcel;
import android.os.Parcelable;

import sdk.roundtable.util.LogProxy;
import sdk.roundtable.util.StringUtil;

public class PayInfo implements Parcelable {
	/**
	 * 购买订单号
	 */
	private String gameOrderNo = "";
	/**
	 * 商品的价格
	 */
	private int gameCash = 0;
	/**
	 * sc美元价格
	 */
	private float foreignGameCash = 0;
	/**
	 * 商品的id
	 */
	private String gameProductId = "";
	/**
	 * 商品购买的数量
	 */
	private int gameCount = 0;
	/**
	 * 订单回调时会原封不动的原样返回给游戏
	 */
	private String gameCallbackInfo = "";
	/**
	 * 回调url
	 */
	private String gameCallbackUrl = "";
	/**
	 * 商品图片名字或url
	 */
	private String gameShopImageName = "";
	/**
	 * 下单系统地址
	 */
	private String notifyUrl = "";

	/**
	 * 需要支付的金额
	 */
	private String cash = "";
	/**
	 * 货币和区域数据
	 */
	private String currency = "";
	/**
	 * 需要支付的虚拟币
	 */
	private String virAmount = "";
	/**
	 * 商品名称
	 */
	private String gameProductName = "";
	/**
	 * 商城虚拟币与游戏币的比例，1:10，传10，1:100，传100
	 */
	private String gameYuanbao = "";
	/**
	 * 透传的扩展字段，用户自己传任何有用的自定义内容
	 */
	private String ext = "";

	/**
	 * Reads in exactly the order writeToParcel writes: string, int, float, string, int, then ten
	 * strings. A mismatched type or position, such as reading gameCash as a string, would shift
	 * every later value.
	 */
	protected PayInfo(Parcel in) {
		gameOrderNo = in.readString();
		gameCash = in.readInt();
		foreignGameCash = in.readFloat();
		gameProductId = in.readString();
		gameCount = in.readInt();
		gameCallbackInfo = in.readString();
		gameCallbackUrl = in.readString();
		gameShopImageName = in.readString();
		notifyUrl = in.readString();
		cash = in.readString();
		currency = in.readString();
		virAmount = in.readString();
		gameProductName = in.readString();
		gameYuanbao = in.readString();
		ext = in.readString();
	}

	/**
	 * The platform needs this to unparcel; it delegates to the constructor above, and newArray
	 * returns an array of nulls of the given size.
	 */
	public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
		@Override
		public PayInfo createFromParcel(Parcel in) {
			return new PayInfo(in);
		}

		@Override
		public PayInfo[] newArray(int size) {
			return new PayInfo[size];
		}
	};

	/**
	 * Leaves the numeric fields at 0 and every string empty.
	 */
	public PayInfo() {
	}

	public String getGameOrderNo() {
		LogProxy.i("orderNo : " + gameOrderNo);
		return gameOrderNo;
	}

	public void setGameOrderNo(String gameOrderNo) {
		this.gameOrderNo = gameOrderNo;
	}

	public int getGameCash() {
		LogProxy.i("gameCash : " + gameCash);
		return gameCash;
	}

	public void setGameCash(int gameCash) {
		this.gameCash = gameCash;
	}

	public float getForeignGameCash() {
		LogProxy.i("foreignGameCash : " + foreignGameCash);
		return foreignGameCash;
	}

	public void setForeignGameCash(float foreignGameCash) {
		this.foreignGameCash = foreignGameCash;
	}

	public String getGameProductId() {
		LogProxy.i("gameProductId : " + gameProductId);
		return gameProductId;
	}

	public void setGameProductId(String gameProductId) {
		this.gameProductId = gameProductId;
	}

	public int getGameCount() {
		LogProxy.i("gameCount : " + gameCount);
		return gameCount;
	}

	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
	}

	public String getGameCallbackInfo() {
		LogProxy.i("gameCallbackInfo : " + gameCallbackInfo);
		return gameCallbackInfo;
	}

	public void setGameCallbackInfo(String gameCallbackInfo) {
		this.gameCallbackInfo = gameCallbackInfo;
	}

	public String getGameCallbackUrl() {
		LogProxy.i("gameCallbackUrl : " + gameCallbackUrl);
		return gameCallbackUrl;
	}

	public void setGameCallbackUrl(String gameCallbackUrl) {
		this.gameCallbackUrl = gameCallbackUrl;
	}

	public String getGameShopImageName() {
		LogProxy.i("gameShopImageName : " + gameShopImageName);
		return gameShopImageName;
	}

	public void setGameShopImageName(String gameShopImageName) {
		this.gameShopImageName = gameShopImageName;
	}

	public String getNotifyUrl() {
		LogProxy.i("notifyUrl : " + notifyUrl);
		return notifyUrl;
	}

	/**
	 * An empty value is ignored, so the address set earlier, or the empty default, stays in place.
	 * Every other setter here stores its argument as given, null included.
	 */
	public void setNotifyUrl(String notifyUrl) {
		if (!StringUtil.isEmpty(notifyUrl)) {
			this.notifyUrl = notifyUrl;
		}
	}

	public String getCash() {
		LogProxy.i("cash : " + cash);
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getCurrency() {
		LogProxy.i("currency : " + currency);
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getVirAmount() {
		LogProxy.i("virAmount : " + virAmount);
		return virAmount;
	}

	public void setVirAmount(String virAmount) {
		this.virAmount = virAmount;
	}

	public String getGameProductName() {
		LogProxy.i("gameProductName : " + gameProductName);
		return gameProductName;
	}

	public void setGameProductName(String gameProductName) {
		this.gameProductName = gameProductName;
	}

	public String getGameYuanbao() {
		LogProxy.i("gameYuanbao : " + gameYuanbao);
		return gameYuanbao;
	}

	public void setGameYuanbao(String gameYuanbao) {
		this.gameYuanbao = gameYuanbao;
	}

	public String getExt() {
		LogProxy.i("ext : " + ext);
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in the order the parcel constructor reads them. A null string written here
	 * comes back as null, not as the empty default.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(gameOrderNo);
		// gameCash travels as an int and foreignGameCash as a float. Changing either field's type
		// means changing both this write and the matching read.
		parcel.writeInt(gameCash);
		parcel.writeFloat(foreignGameCash);
		parcel.writeString(gameProductId);
		parcel.writeInt(gameCount);
		parcel.writeString(gameCallbackInfo);
		parcel.writeString(gameCallbackUrl);
		parcel.writeString(gameShopImageName);
		parcel.writeString(notifyUrl);
		parcel.writeString(cash);
		parcel.writeString(currency);
		parcel.writeString(virAmount);
		parcel.writeString(gameProductName);
		parcel.writeString(gameYuanbao);
		parcel.writeString(ext);
	}
}
