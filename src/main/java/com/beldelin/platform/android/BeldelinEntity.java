/*
 * Holds the result of a JSON response: a return code and message, and on success the user fields
 * taken from a nested "data" JSON string. Parsing failures are absorbed into retCode -1 with
 * "Error data" rather than thrown.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

public class BeldelinEntity
{
  /**
   * Starts at -1, so a default-constructed entity reads as a failed result until retCode is set.
   */
  private int retCode = -1;
  private String retMsg = "";
  private String data = "";
  private String userid = "";
  private String ipv4 = "";
  private String indulge = "";
  private String uname = "";
  private boolean isNewUser = false;
  private String klSso = "";
  private String klPerson = "";
  private String thirdPartyData = "";
  
  public BeldelinEntity() {}
  
  /**
   * User fields are read only when retcode is 0. Nonzero codes keep the server's message and leave
   * the fields empty.
   */
  public BeldelinEntity(String jsonStr)
  {
    try
    {
      JSONObject json = BeldelinUtil.parseJson(jsonStr);
      int retCode = json.getInt("retcode");
      String retMsg = json.getString("retmsg");
      setRetCode(retCode);
      setRetMsg(retMsg);
      if (retCode == 0)
      {
        // "data" is itself a JSON string and is parsed a second time. Its raw text stays in
        // this.data.
        this.data = json.getString("data");
        JSONObject data = BeldelinUtil.parseJson(this.data);
        // These keys are required: a missing one throws, and the catch then marks the whole entity
        // as failed, keeping any fields already assigned.
        this.userid = data.getString("uid");
        this.ipv4 = data.getString("ipv4");
        this.indulge = data.getString("indulge");
        this.uname = data.getString("uname");
        this.klSso = data.getString("KL_SSO");
        this.klPerson = data.getString("KL_PERSON");
        // "isnew" and the nested "data" are optional and default to false and an empty string.
        this.isNewUser = Boolean.parseBoolean(data.optString("isnew", "false"));
        this.thirdPartyData = data.optString("data", "");
        
        setUserId(this.userid);
        setIpv4(this.ipv4);
        setIndulge(this.indulge);
        setUname(this.uname);
        setKLSSO(this.klSso);
        setKLPERSON(this.klPerson);
        setIsNewUser(this.isNewUser);
        setThirdPartyData(this.thirdPartyData);
      }
    }
    catch (Exception e)
    {
      this.retCode = -1;
      this.retMsg = "Error data";
      BeldelinUtil.logd(BeldelinEntity.class.getName(), ":Parse Json error:" + e.getMessage());
    }
  }
  
  public String getIndulge()
  {
    return this.indulge;
  }
  
  public String getIpv4()
  {
    return this.ipv4;
  }
  
  public boolean getIsNewUser()
  {
    return this.isNewUser;
  }
  
  public String getKLPERSON()
  {
    return this.klPerson;
  }
  
  public String getKLSSO()
  {
    return this.klSso;
  }
  
  public int getRetCode()
  {
    return this.retCode;
  }
  
  public String getRetMsg()
  {
    return this.retMsg;
  }
  
  public String getThirdPartyData()
  {
    return this.thirdPartyData;
  }
  
  public String getUname()
  {
    return this.uname;
  }
  
  public String getUserId()
  {
    return this.userid;
  }
  
  public void setIndulge(String indulge)
  {
    this.indulge = indulge;
  }
  
  public void setIpv4(String ipv4)
  {
    this.ipv4 = ipv4;
  }
  
  public void setIsNewUser(boolean isNewUser)
  {
    this.isNewUser = isNewUser;
  }
  
  public void setKLPERSON(String klPerson)
  {
    this.klPerson = klPerson;
  }
  
  public void setKLSSO(String klSSO)
  {
    this.klSso = klSSO;
  }
  
  public void setRetCode(int retCode)
  {
    this.retCode = retCode;
  }
  
  public void setRetMsg(String retMsg)
  {
    this.retMsg = retMsg;
  }
  
  public void setThirdPartyData(String thirdPartyData)
  {
    this.thirdPartyData = thirdPartyData;
  }
  
  public void setUname(String uname)
  {
    this.uname = uname;
  }
  
  public void setUserId(String userId)
  {
    this.userid = userId;
  }
}
