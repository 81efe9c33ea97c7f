package com.rm.gsdk.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Description: 自定义输入过滤器  
 * 1、默认禁用字符：<>",&'
 * 2、可自定义正则匹配模式
 */
public class RegexInputFilter implements InputFilter {

	/**
	 * 允许输入的字符正则
	 */
	private String allowedPattern = "[^<>\",&']*";
	
	/**
	 * 自定义匹配正则
	 */
	private String customPattern = "";
	
	
	/**
	 * @param regex 正则
	 */
	public RegexInputFilter(String regex) {
		if (regex == null || "".equals(regex.trim())) {
			return;
		}
		this.customPattern = regex;
	}
	
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		// A deletion arrives as an empty source, and returning null accepts the edit unchanged.
		if (source == null || source.length() <= 0) {
			return null;
		}
	
		// Returning dest.subSequence(dstart, dend) puts back the text being replaced, so the edit
		// is dropped; typing "<" leaves the field unchanged.
		if (!Pattern.matches(allowedPattern, source.toString())) {
			// 不能包含单双引号、逗号、小于号和大于号
			return dest.subSequence(dstart, dend);
		}

		if (customPattern == null || "".equals(customPattern)) {
			// 没有自定义过滤
			return source;
		}
		
		// 自定义状态下只能输入指定的字符
		if (Pattern.matches(customPattern, source.toString())) {
			return source;
		}

		// Pattern.matches needs the whole inserted chunk to match, so a paste that mixes allowed
		// and other characters is dropped entirely.
		return dest.subSequence(dstart, dend);
	}
}
