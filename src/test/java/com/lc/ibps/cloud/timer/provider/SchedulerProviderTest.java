/*
 * Checks that stopping the scheduler shuts it down without losing saved jobs, and that starting it
 * again makes them runnable.
 */
package com.lc.ibps.cloud.timer.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class SchedulerProviderTest extends ApiTest {
	@Test
	void stopThenStartKeepsSavedJobsAndRunsThem() throws Exception {
		saveJob("kept", "sched", JOB);
		assertEquals(false, get("/scheduler/status").at("/variables/isShutdown").asBoolean());

		assertEquals(200, post("/scheduler/stop").path("state").asInt());
		JsonNode stopped = get("/scheduler/status").path("variables");
		// After stop the status reports both isStarted and isShutdown as true, so isShutdown is
		// the flag to read.
		assertTrue(stopped.path("isStarted").asBoolean());
		assertTrue(stopped.path("isShutdown").asBoolean());

		assertEquals(200, post("/scheduler/start").path("state").asInt());
		assertEquals(false, get("/scheduler/status").at("/variables/isShutdown").asBoolean());
		// The job saved before the stop is still listed, and running it still logs success.
		assertEquals("kept", send("/job/query?group=sched", "{}").at("/data/dataResult/0/jobName").asText());
		post("/job/execute?jobName=kept&group=sched");
		assertEquals(1, awaitLog("kept").path("state").asInt());
	}
}
