/*
 * Backs the Apache HttpClient CookieStore with an in-memory list of CookieInfo records. The list
 * can be saved to, and read back from, a file named "CookieFile" in the app's file directory
 * through Java serialization. addCookie copies a cookie's name, value, domain and expiry into the
 * list, and PutCookies must be called to save it. getCookies prefers the file's contents, seeds
 * the in-memory list from them when that list is null or empty, and rebuilds each non-null record
 * as a BasicClientCookie. I/O and deserialization errors are logged and treated as no data.
 */
package com.bellelor.lib.webservice;

import android.util.Log;

import com.bellelor.lib.BaseNeweggApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class MyCookieStore implements CookieStore{
	/**
	 * The directory is read once, when the store is constructed.
	 */
	final File fileDir =  BaseNeweggApp.getFileDir();
	File file = null;
	private List<CookieInfo> cookieList = new ArrayList<CookieInfo>();
	
	public List<CookieInfo> getListCookies() {
		return cookieList;
	}

	public void setListCookies(List<CookieInfo> listCookie) {
		cookieList = listCookie;
	}
	
	/**
	 * This writes the whole list, replacing the earlier file contents. A null list skips the
	 * write, so the old file stays.
	 */
	public void PutCookies(){
		if(cookieList!=null)
		this.putCookie("CookieFile", cookieList);
	}
	@Override
	public void addCookie(Cookie cookie) {
		if (cookie != null) {
			CookieInfo cookieInfo = new CookieInfo();
			
			// Expiry is copied only when the cookie has one. Otherwise this method leaves the
			// record's date unset.
			if(cookie.getExpiryDate()!=null)
			{
				cookieInfo.setCookieDate(cookie.getExpiryDate());
			}
			
			cookieInfo.setCookieName(cookie.getName());
			cookieInfo.setCookieValue(cookie.getValue());
			cookieInfo.setCookieDomain(cookie.getDomain());
			// The list can be null here because setListCookies or getCookies may have stored a
			// null.
			if (cookieList == null) {
				cookieList = new ArrayList<CookieInfo>();
			}
			
			// Once four cookies are held, the last slot is overwritten
			if (cookieList!=null&&cookieList.size() == 4) {
				cookieList.set(3, cookieInfo);
			}
			else
				cookieList.add(cookieInfo);
		}
	}

	@Override
	public void clear() {
		
	}

	@Override
	public boolean clearExpired(Date date) {
		return false;
	}

	@Override
	public List<Cookie> getCookies() {

		List<Cookie> reList = new ArrayList<Cookie>();

		// The file is read on every call, so when it exists and is readable, the cookies returned
		// are those from the last PutCookies.
		List<CookieInfo> list = (List<CookieInfo>) getCookieFile("CookieFile");
		if(list==null){
			list = cookieList;
		}
		// File data is adopted only when the in-memory list is null or empty, so existing cookies
		// are kept. After adoption, both names refer to the same list object.
		if(cookieList == null){
			cookieList = list;
		}
		else if(cookieList.size() == 0){
			cookieList = list;
		}
		if (list != null) {
			int intCookieCount = list.size();
			if (intCookieCount > 0) {
				for (int i = 0; i < intCookieCount; i++) {
					CookieInfo cookie = list.get(i);
					if(cookie!=null)
					{
						reList.add(convertCookie(list.get(i)));
					}
				}
			}
		}
		return reList;
	}
	
	public Cookie convertCookie(CookieInfo cookie){
		// A null expiry date makes BasicClientCookie treat the cookie as a session cookie that
		// never expires.
		BasicClientCookie reCookie = new BasicClientCookie(cookie.getCookieName(), cookie.getCookieValue());
		reCookie.setDomain(cookie.getCookieDomain());
		reCookie.setExpiryDate(cookie.getCookieDate());
		return reCookie;
	}
	
	private  <T> void putCookie(String fileName, T data) { 
		File file = new File(fileDir, fileName);				 
		FileOutputStream fis = null;
		ObjectOutputStream out = null;
		try { 
			// FileOutputStream truncates the file first. If the data is not serializable, the
			// IOException is logged and the file may be left empty or partial.
			fis = new FileOutputStream(file); 
			out = new ObjectOutputStream(fis);  
			out.writeObject(data);  	
		} catch (FileNotFoundException e) {
			Log.i("FileNotFoundException", e.getMessage());
		} catch (IOException e) {
			Log.i("IOException", e.getMessage());
		} finally {
			// The object stream is closed first so its buffered bytes are flushed into the file
			// stream.
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.i("IOException", e.getMessage());
				}
			}
			if(fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Log.i("IOException", e.getMessage());
				}
			}
		}
	} 
	
	@SuppressWarnings("unchecked")
	private <T> T getCookieFile(String fileName) { 
		Object object = null;
		Object data = null;
		File file = new File(fileDir, fileName); 
		// A missing file returns null without logging, and callers then fall back to the in-memory
		// list.
		if(file.exists()) {
			FileInputStream fis = null;
			ObjectInputStream objectInputStream = null;  
			
			try { 
				fis = new FileInputStream(file);  
				objectInputStream = new ObjectInputStream(fis); 
				// The cast to T is unchecked, so a wrong stored type fails only later, where the
				// caller uses the value.
				data = (T) objectInputStream.readObject();
				object = data;
			} catch (FileNotFoundException e) {
				Log.i("IOException", e.getMessage());
				object = null;
			} catch (StreamCorruptedException e) {
				Log.i("StreamCorruptedException", e.getMessage());
				object = null;
			} catch (IOException e) {
				Log.i("IOException", e.getMessage());
				object = null;
			} catch (ClassNotFoundException e) {
				Log.i("ClassNotFoundException", e.getMessage());
				object = null;
			} finally{				
				if(objectInputStream != null) {
					try {
						objectInputStream.close();
				    } catch (IOException e) {
						Log.i("IOException", e.getMessage());
				    }
			    } 
				if(fis != null) {
					try {
						fis.close();
				    } catch (IOException e) {
						Log.i("IOException", e.getMessage());
				    }
			    }
				
			}
			
			return (T) object;
		} else 
			return null;
	} 

}
