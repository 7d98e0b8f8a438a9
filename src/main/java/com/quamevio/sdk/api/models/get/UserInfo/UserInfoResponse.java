/*
 * Holds one user's account details: 23 String fields, one Object field and a map of extra
 * name/value pairs, each read and written through a plain getter and setter. Setters store their
 * argument unchanged and getters return it, so fields such as expire_date or sub_months come back
 * as raw text or null, and a caller must parse them. Nothing ties the fields together, so any of
 * them can be set in any order.
 */
package com.quamevio.sdk.api.models.get.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserInfoResponse
{
	/**
	 * Capitalised unlike its neighbours. It is reached only through getGender and setGender, whose
	 * lowercase parameter is assigned here.
	 */
	private String Gender;
	/**
	 * Also capitalised. It is accessed through getRMRUpdate and setRMRUpdate, the setter taking a
	 * parameter named rmrUpdate.
	 */
	private String RMRUpdate;
	private String cohorts;
	private String credit;
	private String email;
	private String expire_date;
	private String first_name;
	private String has_recommendations;
	private String last_name;
	private String last_visit_date;
	private String mix_access;
	private String payment_type;
	private String prepaid_months;
	/**
	 * The one field typed Object rather than String, so getReg_source gives callers no type and
	 * they must check or cast whatever was stored, including null.
	 */
	private Object reg_source;
	private String register_date;
	private String start_date;
	private String sub_months;
	private String subscription_active;
	private String subscription_downloads;
	private String subscription_id;
	private String ufname;
	private String user_id;
	private String user_token;
	private String username;
	/**
	 * Starts empty and is returned live by getAdditionalProperties, so additions made through
	 * either path are seen by both.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	public String getCohorts()
	{
		return this.cohorts;
	}

	public String getCredit()
	{
		return this.credit;
	}

	public String getEmail()
	{
		return this.email;
	}

	public String getExpire_date()
	{
		return this.expire_date;
	}

	public String getFirst_name()
	{
		return this.first_name;
	}

	public String getGender()
	{
		return this.Gender;
	}

	public String getHas_recommendations()
	{
		return this.has_recommendations;
	}

	public String getLast_name()
	{
		return this.last_name;
	}

	public String getLast_visit_date()
	{
		return this.last_visit_date;
	}

	public String getMix_access()
	{
		return this.mix_access;
	}

	public String getPayment_type()
	{
		return this.payment_type;
	}

	public String getPrepaid_months()
	{
		return this.prepaid_months;
	}

	public String getRMRUpdate()
	{
		return this.RMRUpdate;
	}

	/**
	 * Returns the stored Object with its runtime type unchanged, so a caller expecting text must
	 * not assume a String.
	 */
	public Object getReg_source()
	{
		return this.reg_source;
	}

	public String getRegister_date()
	{
		return this.register_date;
	}

	public String getStart_date()
	{
		return this.start_date;
	}

	public String getSub_months()
	{
		return this.sub_months;
	}

	public String getSubscription_active()
	{
		return this.subscription_active;
	}

	public String getSubscription_downloads()
	{
		return this.subscription_downloads;
	}

	public String getSubscription_id()
	{
		return this.subscription_id;
	}

	public String getUfname()
	{
		return this.ufname;
	}

	public String getUser_id()
	{
		return this.user_id;
	}

	public String getUser_token()
	{
		return this.user_token;
	}

	public String getUsername()
	{
		return this.username;
	}

	/**
	 * Putting the same name twice keeps only the last value.
	 */
	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	public void setCohorts(String cohorts)
	{
		this.cohorts = cohorts;
	}

	public void setCredit(String credit)
	{
		this.credit = credit;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setExpire_date(String expire_date)
	{
		this.expire_date = expire_date;
	}

	public void setFirst_name(String first_name)
	{
		this.first_name = first_name;
	}

	/**
	 * The parameter gender and the field Gender are distinct identifiers in Java, so no shadowing
	 * occurs here.
	 */
	public void setGender(String gender)
	{
		this.Gender = gender;
	}

	public void setHas_recommendations(String has_recommendations)
	{
		this.has_recommendations = has_recommendations;
	}

	public void setLast_name(String last_name)
	{
		this.last_name = last_name;
	}

	public void setLast_visit_date(String last_visit_date)
	{
		this.last_visit_date = last_visit_date;
	}

	public void setMix_access(String mix_access)
	{
		this.mix_access = mix_access;
	}

	public void setPayment_type(String payment_type)
	{
		this.payment_type = payment_type;
	}

	public void setPrepaid_months(String prepaid_months)
	{
		this.prepaid_months = prepaid_months;
	}

	public void setRMRUpdate(String rmrUpdate)
	{
		this.RMRUpdate = rmrUpdate;
	}

	/**
	 * Accepts any object or null, and no check ties it to a particular type.
	 */
	public void setReg_source(Object reg_source)
	{
		this.reg_source = reg_source;
	}

	public void setRegister_date(String register_date)
	{
		this.register_date = register_date;
	}

	public void setStart_date(String start_date)
	{
		this.start_date = start_date;
	}

	public void setSub_months(String sub_months)
	{
		this.sub_months = sub_months;
	}

	public void setSubscription_active(String subscription_active)
	{
		this.subscription_active = subscription_active;
	}

	public void setSubscription_downloads(String subscription_downloads)
	{
		this.subscription_downloads = subscription_downloads;
	}

	public void setSubscription_id(String subscription_id)
	{
		this.subscription_id = subscription_id;
	}

	public void setUfname(String ufname)
	{
		this.ufname = ufname;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public void setUser_token(String user_token)
	{
		this.user_token = user_token;
	}

	/**
	 * Like every setter here, this stores the value without trimming or validation.
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

}
