/*
 * Shared base for SAX handlers that turn XML responses into the library's beans. A subclass opens
 * textBuffer in startElement, and characters appends element text to it while it is non-null. At
 * endElement the subclass passes the element's local name to a fill method, which matches it to a
 * bean field ignoring case and converts the buffered text with one of the read helpers. endElement
 * here also records errorCode and errorLabel from any element with those names, so subclasses call
 * it before their own handling. Names that match no field are ignored.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.bean.Album;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.bean.advertising.Agencies;
import com.m123.chat.android.library.bean.advertising.DistributionAgency;
import com.m123.chat.android.library.bean.versionning.Versionning;
import com.m123.chat.android.library.bean.versionning.VersionningContent;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.helpers.DefaultHandler;

public class BaseXmlHandler extends DefaultHandler {

	/**
	 * Text of the element being read; while it is null, characters discards input. Subclasses
	 * create it when an element starts and clear it after reading, so each read helper sees the
	 * text of one element only.
	 */
	protected StringBuffer textBuffer;
	
	/**
	 * Stays 0 until an element named errorCode ends; it is exposed through getErrorCode.
	 */
	private int errorCode = 0;
	
	private String errorLabel = null;
	
	/**
	 * Returns 0 when there is no buffer. Otherwise the whole text is parsed, so empty text,
	 * surrounding whitespace or text such as "12a" raises NumberFormatException to the SAX caller.
	 */
	protected static long readLong(StringBuffer buffer){
		
		long result = 0;
		
		if (buffer != null && buffer.toString() != null){		
			
			result = Long.parseLong(buffer.toString());
		}
		
		return result;
	}
	
	// Drops any time zone suffix (after '+' or '-') before parsing.
	private static Date readDate(StringBuffer buffer, SimpleDateFormat format){
		
		// Null is returned both when there is no buffer and when the shortened text fails to
		// parse.
		Date result = null;
		
		if (buffer != null && buffer.toString() != null){

			String toParse = buffer.toString();
			
			int posPlus = toParse.indexOf("+");
			
			// '+' is searched for first; only if it is absent is the text cut at the first '-',
			// wherever that sits. For example, "14:03:00+0200" becomes "14:03:00" before parsing.
			if (posPlus != -1){
				
				toParse = toParse.substring(0, posPlus);
			}
			else{
				
				int posSub = toParse.indexOf("-");
				
				if (posSub != -1){
					
					toParse = toParse.substring(0, posSub);
				}
			}
			
			// A ParseException is swallowed, which leaves result null.
			try {
				
				result = format.parse(toParse);
			} 
			catch (ParseException e) {}
		}
		
		return result;
	}
	
	/**
	 * Returns null without a buffer; otherwise the text is URL-decoded as UTF-8, so "a%20b+c"
	 * becomes "a b c".
	 */
	protected static String readString(StringBuffer buffer){
		
		String result = null;
		
		if (buffer != null && buffer.toString() != null){		
			
			result = buffer.toString();
			
			try{
				
				// If decoding throws, for example on a lone '%', result keeps the raw text
				// assigned just before.
				result = URLDecoder.decode(result, "UTF-8");
			}
			catch (Exception e) {}
		}
		
		return result;
	}
	
	/**
	 * Returns -1, not 0 as readLong does, when there is no buffer; empty or non-numeric text
	 * throws NumberFormatException.
	 */
	protected static int readInt(StringBuffer buffer){
		
		int result = -1;
		
		if (buffer != null && buffer.toString() != null){		
			
			result = Integer.parseInt(buffer.toString());
		}
		
		return result;
	}
	
	/**
	 * True only for the text "true" in any letter case; any other text, or no buffer, gives false.
	 */
	protected static boolean readBoolean(StringBuffer buffer){
		
		boolean result = false;
		
		if (buffer != null && buffer.toString() != null){		
			
			result = Boolean.parseBoolean(buffer.toString());
		}
		
		return result;
	}
	
	/**
	 * Each fill method is called with the local name of the element that just ended, while
	 * textBuffer still holds that element's text. The name is compared ignoring case, and a name
	 * no branch knows leaves the bean unchanged.
	 */
	protected final void fillAlbum(Album album, String child){
		
		if (child.equalsIgnoreCase("id")) {
			
			album.setId(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("isDefault")) {
			
			album.setDefault(readBoolean(textBuffer));
		}
		else if (child.equalsIgnoreCase("status")) {
			
			album.setStatus(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("title")) {
			
			album.setTitle(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("type")) {
			
			album.setType(readInt(textBuffer));
		}
	}
	
	protected final void fillContent(Content content, String child){
		
		if (child.equalsIgnoreCase("base")) {
			
			content.setBase(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("id")) {
			
			content.setId(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("type")) {
			
			content.setType(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("externalUrl")) {
			
			content.setExternalUrl(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("databaseId")) {
			
			content.setDatabaseId(readInt(textBuffer));
		}
	}
	
	protected final void fillCountry(Country country, String child){
		
		if (child.equalsIgnoreCase("iso3166_alpha3Code")) {
			
			country.setCode(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("label")) {
			
			country.setName(readString(textBuffer));
		}
	}
	
	protected final void fillDatingInformations(DatingInformations datingInformations, String child){
		
		if (child.equalsIgnoreCase("sex")) {
			
			datingInformations.setSex(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("type")) {
			
			datingInformations.setType(readInt(textBuffer));
		}
	}
	
	protected final void fillDepartment(Department department, String child){
		
		if (child.equalsIgnoreCase("identifier")) {
			
			department.setId(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("label")) {
			
			department.setName(readString(textBuffer));
		}
	}
	
	/**
	 * The id goes through readLong and indexInDialog through readInt, so with no buffer they
	 * become 0 and -1 respectively. An unparsable date becomes null.
	 */
	protected final void fillMessage(Message message, String child){
		
		if (child.equalsIgnoreCase("date")) {
			
			message.setDate(readDate(textBuffer, DefaultValues.dateTimeFormat));
		}
		else if (child.equalsIgnoreCase("id")) {
			
			message.setId(readLong(textBuffer));
		}
		else if (child.equalsIgnoreCase("indexInDialog")) {
			
			message.setPosition(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("isRead")) {
			
			message.setRead(readBoolean(textBuffer));
		}
		else if (child.equalsIgnoreCase("recipientPersistentIdentification")) {
			
			message.setRecipientId(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("senderPersistentIdentification")) {
			
			message.setSenderId(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("text")) {
			
			message.setText(readString(textBuffer));
		}
	}
	
	/**
	 * connectionDate is parsed with the date-time format and birthDate with the date-only format,
	 * and either becomes null if its text does not fit. Integer fields such as age or weight get
	 * -1 when there is no buffer.
	 */
	protected final void fillUser(User user, String child){
		
		if (child.equalsIgnoreCase("volatileId")) {
			
			user.setVolatileId(readLong(textBuffer));
		}
		else if (child.equalsIgnoreCase("persistendIdentification")) {
			
			user.setPersistentIdentification(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("nickname")) {
			
			user.setNickname(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("sex")) {
			
			user.setSex(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("age")) {
			
			user.setAge(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("department")) {
			
			user.setDepartment(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("country")) {
			
			user.setCountry(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("comment")) {
			
			user.setComment(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("media")) {
			
			user.setMedia(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("connected")) {
			
			user.setConnected(readBoolean(textBuffer));
		}
		else if (child.equalsIgnoreCase("longitude")) {
			
			user.setLongitude(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("latitude")) {
			
			user.setLatitude(readString(textBuffer));
		}
		else if (child.equalsIgnoreCase("profileId")) {
			
			user.setProfileId(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("withContentsInMessage")) {
			
			user.setWithContentsInMessage(readBoolean(textBuffer));
		}
		else if (child.equalsIgnoreCase("hasImagesAlbums")) {
			
			user.setWithImagesInAlbums(readBoolean(textBuffer));
		}
		else if (child.equalsIgnoreCase("serviceType")) {
			
			user.setServiceType(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("weight")) {
			
			user.setWeight(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("height")) {
			
			user.setHeight(readInt(textBuffer));
		}
		else if (child.equalsIgnoreCase("connectionDate")) {
			
			user.setConnectionDate(readDate(textBuffer, DefaultValues.dateTimeFormat));
		}
		else if (child.equalsIgnoreCase("birthDate")) {
			
			user.setBirthDate(readDate(textBuffer, DefaultValues.dateFormat));
		}
	}
	
	/**
	 * Each name is tested in its own if rather than an else-if chain; because the names all
	 * differ, one element still sets at most one field.
	 */
	protected final void fillAgencies(Agencies agencies, String child){
		
		if (child.equalsIgnoreCase("defaultagency")){
			
			agencies.setDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("connected")){
			
			agencies.setConnectedDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("profile")){
			
			agencies.setProfileDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("chat")){
			
			agencies.setChatDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("search")){
			
			agencies.setSearchDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("resultSearch")){
			
			agencies.setResultSearchDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("newMessages")){
			
			agencies.setNewMessagesDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("chatInProgress")){
			
			agencies.setChatInProgressDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("map")){
			
			agencies.setMapDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("contacts")){
			
			agencies.setContactsDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("myProfile")){
			
			agencies.setMyProfileDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("about")){
			
			agencies.setAboutDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("interstitiel")){
			
			agencies.setInterstitielDefaultAgency(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("interstitielRefreshTimerAdmob")){
			
			// Space-separated integers; entries that are not numbers are skipped.
			String ratios = readString(textBuffer);
			// For example, "30 abc 60" gives weights [30, 60], and doubled spaces yield empty
			// entries that are skipped the same way. If nothing parses, setWeights is not called
			// and any earlier weights remain.
			if (ratios != null && ratios.length() > 0){
				
				String[] toInt = ratios.split(" ");
				
				if (toInt != null && toInt.length > 0){
					
					ArrayList<Integer> weights = new ArrayList<Integer>();
					
					for (int index = 0; index < toInt.length; index++){
						
						try{
							
							weights.add(Integer.valueOf(toInt[index]));
						}
						catch (Exception e) { }
					}
					
					if (weights.size() > 0){
						
						agencies.setWeights(weights);
					}
				}
			}
		}
	}
	
	protected final void fillDistributionAgency(DistributionAgency distributionAgency, String child){
		
		if (child.equalsIgnoreCase("name")){
			
			distributionAgency.setName(readString(textBuffer));
		}
		// percent goes through readInt, so non-numeric text throws and a missing buffer gives -1.
		if (child.equalsIgnoreCase("percent")){
			
			distributionAgency.setPercent(readInt(textBuffer));
		}
	}
	
	protected final void fillVersionning(Versionning versionning, String child){
		
		if (child.equalsIgnoreCase("optionalUpdate")){
			
			versionning.setOptionalUpdate(readBoolean(textBuffer));
		}
		// versionName is stored URL-decoded like every readString value, so a '+' in it turns into
		// a space.
		if (child.equalsIgnoreCase("versionName")){
			
			versionning.setVersionName(readString(textBuffer));
		}
	}
	
	protected final void fillVersionningContent(VersionningContent versionningContent, String child){
		
		if (child.equalsIgnoreCase("language")){
			
			versionningContent.setLanguage(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("title")){
			
			versionningContent.setTitle(readString(textBuffer));
		}
		if (child.equalsIgnoreCase("text")){
			
			versionningContent.setText(readString(textBuffer));
		}
	}

	public final int getErrorCode() {
		
		return errorCode;
	}
	
	public final String getErrorLabel() {
		
		return errorLabel;
	}
	
	/**
	 * Records only the two error fields; it neither fills beans nor clears textBuffer, which
	 * subclasses do after calling this.
	 */
	@Override
	public void endElement(String uri, String localName, String name){
		
		if (localName.equalsIgnoreCase("errorCode")) {
			
			errorCode = readInt(textBuffer);
		}
		else if (localName.equalsIgnoreCase("errorLabel")) {
			
			errorLabel = readString(textBuffer);
		}
	}
	
	/**
	 * A SAX parser may deliver one element's text in several chunks, so text is appended rather
	 * than replaced. Text that arrives while no buffer is open, such as whitespace between
	 * elements after a subclass has cleared it, is dropped.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
	{
		String text = new String(ch, start, length);
		if (textBuffer != null)
			textBuffer.append(text);
	}
}
