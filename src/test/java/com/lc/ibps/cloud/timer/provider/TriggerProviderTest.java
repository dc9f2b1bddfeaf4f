/*
 * Each test starts from a fresh job with a trigger whose cron fires every second, and removes that
 * job afterwards. The tests check that the trigger fires on its own, that a second trigger or a
 * bad cron is refused, and that the trigger reports its state and next fire time and can be
 * paused, resumed and removed.
 */
package com.lc.ibps.cloud.timer.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TriggerProviderTest extends ApiTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own job name.
	 */
	private final String job = "tj" + System.nanoTime();

	@BeforeEach
	void saveJobWithTrigger() throws Exception {
		saveJob(job, "trig", JOB);
		assertEquals(200, send("/trigger/save?jobName=" + job + "&group=trig&triggerName=t" + job, "{\"cron\":\"* * * * * ?\"}").path("state").asInt());
	}

	@AfterEach
	void removeJob() throws Exception {
		post("/job/remove?jobNames=" + job + "&groups=trig");
	}

	JsonNode trigger() throws Exception {
		// Returns the job's first trigger, or a missing node once it has none.
		return send("/trigger/query?group=trig&jobName=" + job, "{}").at("/data/dataResult/0");
	}

	@Test
	void saveSchedulesTheJobAndRefusesASecondTriggerOrABadCron() throws Exception {
		// A log naming the trigger shows that the trigger ran the job without any execute call.
		assertEquals("t" + job, awaitLog(job).path("triggerName").asText());
		assertEquals(6001, send("/trigger/save?jobName=" + job + "&group=trig&triggerName=other", "{\"cron\":\"* * * * * ?\"}").path("state").asInt());
		// A second job with no trigger is used, so the bad cron, not an existing trigger, causes
		// the refusal.
		saveJob("b" + job, "trig", JOB);
		assertEquals(6000, send("/trigger/save?jobName=b" + job + "&group=trig&triggerName=bad", "{\"cron\":\"every minute\"}").path("state").asInt());
	}

	@Test
	void queryShowsCronStateAndNextFireTime() throws Exception {
		JsonNode trigger = trigger();
		assertEquals("* * * * * ?", trigger.path("cron").asText());
		assertEquals("NORMAL", trigger.path("state").asText());
		assertTrue(trigger.hasNonNull("nextFireTime"));
	}

	@Test
	void stopPausesAndStartResumes() throws Exception {
		assertEquals(200, post("/trigger/stop?triggerName=t" + job + "&group=trig").path("state").asInt());
		assertEquals("PAUSED", trigger().path("state").asText());
		assertEquals(200, post("/trigger/start?triggerName=t" + job + "&group=trig").path("state").asInt());
		assertEquals("NORMAL", trigger().path("state").asText());
	}

	@Test
	void removeUnschedules() throws Exception {
		assertEquals(200, post("/trigger/remove?triggerNames=t" + job + "&groups=trig").path("state").asInt());
		assertTrue(trigger().isMissingNode());
	}
}
