/*
 * Reads per-country phone number rules from an XML asset and checks numbers against them. load
 * parses the whole document with DOM, builds one CountryConfig per country element with its Format
 * list, and hands each to a CountryConfigCallback in document order. Nothing is cached here, so
 * the callback keeps the results. validate accepts a number only if its length is within
 * minlen..maxlen and at least one Format matches.
 */
package com.telnelor.utils.string;

import android.content.Context;
import android.text.TextUtils;

import com.telnelor.utils.string.PhoneNumberCountryConfig.CountryConfig.Format;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PhoneNumberCountryConfig {

	static final String CONFIG = "config/PhoneNumberMetaFormatData.xml";
	
	interface CountryConfigCallback {
		public void onCountryConfig(CountryConfig country);
	}
	
	private static final boolean validate(final CountryConfig config, final String number) {
		// Length is checked first, so formats are only tried on numbers of allowed length; a
		// country with an empty formats list rejects every number.
		if(validateLength(config, number)) {
			for(Format format : config.formats) {
				if(validateFormat(format, number)) {
					return true;
				}
			}
		}
		return false;
	}
	
	static final boolean validateLength(final CountryConfig config, final String number) {
		return number.length() >= config.minlen && number.length() <= config.maxlen;
	}
	
	static final boolean validateFormat(final Format format, final String number) {
		// leading is a prefix test wrapped as (leading).*, so leading 13 accepts 13912345678 but
		// rejects 15912345678; a null or empty leading skips it. formatregex must then match the
		// whole number, since Pattern.matches is anchored.
		if(!TextUtils.isEmpty(format.leading) && !Pattern.matches("("+format.leading+").*", number)) {
			return false;
		}
		return Pattern.matches(format.formatregex, number);
	}
	
	private static final void load(Context context, CountryConfigCallback callback) {
		InputStream is = null;
		try {
			is = context.getAssets().open(CONFIG);
			load(is, callback);
		} catch(IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	static final void load(InputStream is, CountryConfigCallback callback) throws SAXException, IOException, ParserConfigurationException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		Element root = doc.getDocumentElement();

		NodeList nodes = root.getElementsByTagName("country");
		if(nodes != null) {
			for(int i=0; i<nodes.getLength(); i++) {
				CountryConfig config = new CountryConfig();
				Element country = (Element)nodes.item(i);
				
				config.isocode = country.getAttribute("isocode");
				config.countrycode = country.getAttribute("countrycode");
				// getAttribute gives an empty string for a missing attribute, so a missing or
				// non-numeric minlen or maxlen makes parseInt throw NumberFormatException, which
				// neither load catches.
				config.minlen = Integer.parseInt(country.getAttribute("minlen"));
				config.maxlen = Integer.parseInt(country.getAttribute("maxlen"));
				
				config.formats = new ArrayList<CountryConfig.Format>();
				// Searches all descendants; each child tag below is read from its first match
				// only, and an absent tag leaves that field null.
				NodeList formatNodes = country.getElementsByTagName("format");
				for(int j=0; j<formatNodes.getLength(); j++) {
					Format format = new Format();
					Element formatEle = (Element)formatNodes.item(j);
					Element leadingEle = (Element)formatEle.getElementsByTagName("leading").item(0);
					if(leadingEle != null) {
						format.leading = getCData(leadingEle);
					}
					Element patternEle = (Element)formatEle.getElementsByTagName("pattern").item(0);
					if(patternEle != null) {
						format.pattern = getCData(patternEle);
					}
					Element formatregexEle = (Element)formatEle.getElementsByTagName("formatregex").item(0);
					if(formatregexEle != null) {
						format.formatregex = getCData(formatregexEle);
					}
					config.formats.add(format);
				}
				callback.onCountryConfig(config);
			}
		}
	}
	
	/**
	 * Returns the trimmed text of the first CDATA child, or null when the element holds only plain
	 * text or nothing.
	 */
	static final String getCData(Element element) {
		NodeList nl = element.getChildNodes();
		for(int i=0; i<nl.getLength(); i++) {
			if(nl.item(i).getNodeType() == Node.CDATA_SECTION_NODE) {
				return nl.item(i).getNodeValue().trim();
			}
		}
		return null;
	}
	
	public static final class CountryConfig {
		public String isocode;
		public String countrycode;
		public int minlen;
		public int maxlen;
		public List<Format> formats;
		
		public static final class Format {
			public String leading;
			public String pattern;
			public String formatregex;
		}
	}
	
}
