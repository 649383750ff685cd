/*
 * Alert record built from a JSON object and passed between activities as a Parcelable;
 * TalvavioAlertActivity receives it under the Package extra. Each JSON field is read in its own
 * try block, so a missing or mistyped key leaves just that field at 0 or null. Parcel writing and
 * reading share one fixed order: ints first, then strings.
 */
package com.talvavio.modules;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TalvavioAlertData implements Parcelable {
	    public int alertId;
	    public int appId;
	    public int type;
	    public int trigger;
	    public int priority;
	    public String title;
	    public String body;
	    public String cancelButtonTitle;
	    public String acceptButtonTitle;
	    public String appName;
	    /**
	     * Stored as an int and written to the parcel after priority, not in declaration order.
	     */
	    public int	externalLink;
	    public String thumbnailUrl;
	    public String keycode;
	    public String thankYouMessage;
	    public String sourceId;
	    public String offerId;
	    public String url;
	    
	    /**
	     * Some JSON keys differ in case from the field names: appID, thumbnailURL,
	     * thankyouMessage, sourceID and offerID.
	     */
	    public TalvavioAlertData(JSONObject alertDic)
	    {
	    	try
	    	{
	    		alertId = alertDic.getInt("id");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		appId = alertDic.getInt("appID");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		type = alertDic.getInt("type");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		trigger = alertDic.getInt("trigger");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		priority = alertDic.getInt("priority");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		title = alertDic.getString("title");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		body = alertDic.getString("body");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		cancelButtonTitle = alertDic.getString("cancelButtonTitle");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		acceptButtonTitle = alertDic.getString("acceptButtonTitle");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		appName = alertDic.getString("appName");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		externalLink = alertDic.getInt("externalLink");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		thumbnailUrl = alertDic.getString("thumbnailURL");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		keycode = alertDic.getString("keycode");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		thankYouMessage = alertDic.getString("thankyouMessage");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		sourceId = alertDic.getString("sourceID");
	    	}catch (Throwable e)
	    	{
	    		
	    	}

	    	try
	    	{
	    		// Without offerID, offerId stays null and TalvavioAlertActivity treats the alert as
	    		// link-only.
	    		offerId = alertDic.getString("offerID");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    	try
	    	{
	    		url = alertDic.getString("url");
	    	}catch (Throwable e)
	    	{
	    		
	    	}
	    	
	    }
	    
		@Override
		public int describeContents() {
			// 0 means no file descriptors are written.
			return 0;
		}	
		
		/**
		 * Android looks up this static CREATOR field by name when unparcelling, so it must stay
		 * public static final.
		 */
		public static final Parcelable.Creator<TalvavioAlertData> CREATOR = new TalvavioAlertDataCreator();
		
		/**
		 * Any change to this order must be matched in TalvavioAlertData(Parcel), or fields are
		 * read into the wrong slots; for example, externalLink is the sixth int in both.
		 */
		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			out.writeInt(alertId);
			out.writeInt(appId);
			out.writeInt(type);
			out.writeInt(trigger);
			out.writeInt(priority);
			out.writeInt(externalLink);
			out.writeString(title);
			out.writeString(body);
			out.writeString(cancelButtonTitle);
			out.writeString(acceptButtonTitle);
			out.writeString(appName);
			out.writeString(thumbnailUrl);
			out.writeString(keycode);
			out.writeString(thankYouMessage);
			out.writeString(sourceId);
			out.writeString(offerId);
			out.writeString(url);
		}
		
		/**
		 * Reads in exactly the write order: six ints, then eleven strings ending with url.
		 */
		TalvavioAlertData(Parcel in) {	
			alertId = in.readInt();
			appId = in.readInt();
			type = in.readInt();
			trigger = in.readInt();
			priority = in.readInt();
			externalLink = in.readInt();
			title = in.readString();
			body = in.readString();
			cancelButtonTitle = in.readString();
			acceptButtonTitle = in.readString();
			appName = in.readString();
			thumbnailUrl = in.readString();
			keycode = in.readString();
			thankYouMessage = in.readString();
			sourceId = in.readString();
			// A null offerId survives the round trip, so the receiving activity keeps link-only
			// behaviour.
			offerId = in.readString();
			url = in.readString();
		}
	    
		@Override
		public String toString()
		{
			// Null fields print as the text null.
			return title +"\n" + body + "\n" + appName;
		}
}
