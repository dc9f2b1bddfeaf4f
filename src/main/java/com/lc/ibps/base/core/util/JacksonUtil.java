/*
 * Converts between objects and JSON text through one shared ObjectMapper, with a map reader that
 * turns a missing input or the JSON text null into an empty map.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 工具
 */
public class JacksonUtil {
	/**
	 * ObjectMapper is thread-safe once configured, so one static instance serves every caller.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String toJsonString(Object value) throws JsonProcessingException {
		return MAPPER.writeValueAsString(value);
	}

	/**
	 * JSON 字符串转为 Map，null 或 "null" 得到空 Map
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> toMap(String json) throws JsonProcessingException {
		// Jackson returns null for the text null, so both that and a Java null fall through to the
		// empty map below; JSON that is not an object makes readValue throw.
		Map<String, Object> map = json == null ? null : MAPPER.readValue(json, Map.class);
		return map == null ? new HashMap<String, Object>() : map;
	}
}
