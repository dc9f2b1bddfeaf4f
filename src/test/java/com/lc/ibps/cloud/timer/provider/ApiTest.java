/*
 * Shared base for provider tests: boots the whole service in one Spring context with MockMvc,
 * sends GET, bare POST or JSON POST requests, and parses each reply into a JsonNode. Helpers also
 * save a sample job and poll the log endpoint until a run has been recorded.
 */
package com.lc.ibps.cloud.timer.provider;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.components.quartz.DataMapLogJob;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The whole service in one context; requests go through the HTTP mapping and come back as JSON.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTest {
	/**
	 * DataMapLogJob extends BaseJob, so each run writes a JOB_LOG row that awaitLog can find.
	 */
	static final String JOB = DataMapLogJob.class.getName();

	@Autowired
	MockMvc mvc;

	private JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		// The body is decoded as UTF-8 explicitly because replies can carry non-ASCII text, such
		// as the job description or state messages.
		return new ObjectMapper().readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	JsonNode get(String url) throws Exception {
		return call(MockMvcRequestBuilders.get(url));
	}

	JsonNode post(String url) throws Exception {
		// No body and no content type, for endpoints whose arguments travel in the query string.
		return call(MockMvcRequestBuilders.post(url));
	}

	JsonNode send(String url, String body) throws Exception {
		return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(body));
	}

	JsonNode saveJob(String jobName, String group, String jobClass) throws Exception {
		// Values are spliced into the JSON text unescaped, so they must not contain quotes or
		// backslashes.
		return send("/job/save", "{\"jobName\":\"" + jobName + "\",\"group\":\"" + group + "\",\"jobClass\":\"" + jobClass
				+ "\",\"jobDataMap\":{\"a\":\"1\",\"b\":2},\"description\":\"日报\"}");
	}

	/** The newest log of the job, waiting up to 5 s for one to appear. */
	JsonNode awaitLog(String jobName) throws Exception {
		for (int i = 0; i < 50; i++) {
			// No requestPage is sent, so paging defaults to page 1 of 10; rows come newest first,
			// which makes row 0 the latest run.
			JsonNode rows = send("/jobLog/query", "{\"parameters\":{\"jobName\":\"" + jobName + "\"}}").at("/data/dataResult");
			if (rows.size() > 0) {
				return rows.get(0);
			}
			// 50 polls 100 ms apart give the 5 s limit; the job runs on a Quartz worker thread, so
			// its log row appears asynchronously.
			Thread.sleep(100);
		}
		throw new AssertionError("no job log for " + jobName);
	}
}
