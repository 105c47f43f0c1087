/*
 * Gson-mapped stored card that adds to PaymentInfo's payment-terms fields: card numbers in several
 * encoded forms, CVV values, holder name, bank phone, a default flag and an expiry string. Most
 * members are plain accessors. The expiry helpers treat expirationDate as a month/two-digit-year
 * string such as 07/25. They split it on the slash to read it, turn the year back into four digits
 * by adding 2000, and rebuild the string from a month and a four-digit year when writing.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信用卡
 */
public class CreditCardPaymentInfo extends PaymentInfo{

	private static final long serialVersionUID = 3528792893040918562L;

	@SerializedName("TransactionNumber")
	private int transactionNumber;
	
	@SerializedName("EncryptionCardNumber")
	private String encryptionCardNumber;
	@SerializedName("EncryptionCVV2Code")
	private String encryptionCVV2Code;
	@SerializedName("IngianCardNumber")
	private String ingianCardNumber;
	@SerializedName("IngrianCVV2Code")
	private String ingrianCVV2Code;
	@SerializedName("HashCardNumber")
	private String hashCardNumber;
	@SerializedName("CardNumber")
	private String cardNumber;
	@SerializedName("CVV2Code")
	private String cVV2Code;
	@SerializedName("ExpirationDate")
	private String expirationDate;
	@SerializedName("BankPhone")
	private String bankPhone;
	@SerializedName("HolderName")
	private String holderName;
	/**
	 * Two setters write this flag, setIsDefault and setDefault, and both do the same thing.
	 */
	@SerializedName("IsDefault")
	private boolean isDefault;
	
	public int getTransactionNumber() {
		return transactionNumber;
	}

	public String getEncryptionCardNumber() {
		return encryptionCardNumber;
	}

	public String getEncryptionCVV2Code() {
		return encryptionCVV2Code;
	}

	public String getIngianCardNumber() {
		return ingianCardNumber;
	}

	public String getIngrianCVV2Code() {
		return ingrianCVV2Code;
	}

	public String getHashCardNumber() {
		return hashCardNumber;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getcVV2Code() {
		return cVV2Code;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getBankPhone() {
		return bankPhone;
	}

	public String getHolderName() {
		return holderName;
	}

	public boolean isDefault() {
		return isDefault;
	}
	
	public void setIsDefault(boolean blisDefault)
	{
		isDefault = blisDefault;
	}

	public void setTransactionNumber(int transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public void setEncryptionCardNumber(String encryptionCardNumber) {
		this.encryptionCardNumber = encryptionCardNumber;
	}

	public void setEncryptionCVV2Code(String encryptionCVV2Code) {
		this.encryptionCVV2Code = encryptionCVV2Code;
	}

	public void setIngianCardNumber(String ingianCardNumber) {
		this.ingianCardNumber = ingianCardNumber;
	}

	public void setIngrianCVV2Code(String ingrianCVV2Code) {
		this.ingrianCVV2Code = ingrianCVV2Code;
	}

	public void setHashCardNumber(String hashCardNumber) {
		this.hashCardNumber = hashCardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setcVV2Code(String cVV2Code) {
		this.cVV2Code = cVV2Code;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setBankPhone(String bankPhone) {
		this.bankPhone = bankPhone;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	
	/**
	 * Splits expirationDate on '/' and returns part intIndex, where 0 is the month and 1 is the
	 * year. It returns null when the date is null or does not split into exactly two parts, as
	 * with '0725', '07/25/1' or '07/' (split drops the trailing empty part).
	 */
	private String getExpiredInfo(int intIndex){
		if(expirationDate==null)
			return null;
		String[] arr = expirationDate.split("/");
		if(arr==null||arr.length!=2)
				return null;
		else 
			return arr[intIndex];
	}
	
	/**
	 * Returns the four-digit year, or the placeholder text 'Year' when the date is missing or
	 * malformed; '07/25' gives 25 + 2000 = 2025. A year part that is not numeric makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public String getExpiredYear(){
		if(getExpiredInfo(1)==null)
			return "Year";
		int intYear = Integer.parseInt(getExpiredInfo(1)) +2000;
		return Integer.toString(intYear);
	}
	
	/**
	 * Returns the month part exactly as stored, for example '07', or the placeholder 'Month' when
	 * the date is missing or malformed; no numeric check is made.
	 */
	public String getExpiredMonth(){
		if(getExpiredInfo(0)==null)
			return "Month";
		else
			return getExpiredInfo(0);
			
	}
	
	
	/**
	 * Builds 'month/yy' from characters 2 and 3 of yearString, so '07' and '2025' give '07/25'.
	 * yearString must be non-null and at least four characters long, or substring throws;
	 * getExpiredYear then reads it back as 2025.
	 */
	public void setExpiredYearAndMonth(String monthString,String yearString){
	    this.expirationDate = monthString+"/"+yearString.substring(2, 4);
	}
}
