/*
 * Checks the job log endpoints against rows written straight through JobLogRepository: filtering
 * with paging and a total count, fetching by id, and deleting several ids. Each test uses its own
 * job name so rows written by other tests do not change what its filters match.
 */
package com.lc.ibps.cloud.timer.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.repository.JobLogRepository;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class JobLogProviderTest extends ApiTest {
	@Autowired
	JobLogRepository jobLogRepository;

	/**
	 * Inserts through the repository, bypassing HTTP, and returns the UUID that JobLog.create set
	 * on the object.
	 */
	String log(String jobName, long startTime, int state) {
		JobLogPo po = new JobLogPo();
		po.setJobName(jobName);
		po.setJobGroup("logs");
		po.setStartTime(new Date(startTime));
		po.setState(state);
		jobLogRepository.newInstance().create(po);
		return po.getId();
	}

	@Test
	void queryFiltersOnParametersNewestFirstWithTotal() throws Exception {
		log("filtered", 1000, 1);
		String newest = log("filtered", 3000, 1);
		log("filtered", 4000, 0);
		log("other", 5000, 1);
		// Of four rows, only the two named filtered with state 1 match, started at 1000 and 3000;
		// limit 1 keeps the newer one, while the total still counts both.
		JsonNode page = send("/jobLog/query", "{\"parameters\":{\"jobName\":\"filtered\",\"state\":1},\"requestPage\":{\"pageNo\":1,\"limit\":1}}").path("data");
		assertEquals(2, page.at("/pageResult/totalCount").asInt());
		assertEquals(newest, page.at("/dataResult/0/id").asText());
	}

	@Test
	void getReturnsTheLog() throws Exception {
		String id = log("fetched", 1000, 1);
		assertEquals("fetched", get("/jobLog/get?id=" + id).at("/data/jobName").asText());
	}

	@Test
	void removeDeletesEveryId() throws Exception {
		String a = log("removed", 1000, 1);
		String b = log("removed", 2000, 1);
		// Both ids go in one comma-separated parameter; state 200 is StateEnum.SUCCESS.
		assertEquals(200, post("/jobLog/remove?ids=" + a + "," + b).path("state").asInt());
		// get finds no row for a deleted id, so data comes back as JSON null.
		assertTrue(get("/jobLog/get?id=" + a).path("data").isNull());
		assertTrue(get("/jobLog/get?id=" + b).path("data").isNull());
	}
}
