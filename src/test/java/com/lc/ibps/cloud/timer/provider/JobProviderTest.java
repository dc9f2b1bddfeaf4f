/*
 * Drives the job endpoints through the inherited HTTP helpers and checks their JSON replies for
 * save, filtered and paged query, group listing, paired removal, one-off execution with its run
 * log, and class validation. Most tests save under a group of their own, so counts in that group
 * see only their jobs.
 */
package com.lc.ibps.cloud.timer.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.components.quartz.BaseJob;

import org.junit.jupiter.api.Test;
import org.quartz.JobExecutionContext;

class JobProviderTest extends ApiTest {
	/** A job whose work fails. */
	public static class FailingJob extends BaseJob {
		@Override
		public void executeJob(JobExecutionContext context) {
			throw new IllegalStateException("磁盘已满");
		}
	}

	@Test
	void saveRefusesAnExistingJob() throws Exception {
		assertEquals(200, saveJob("once", "save", JOB).path("state").asInt());
		// Saving the same name and group a second time is refused with state 6001 and this cause
		// text.
		JsonNode again = saveJob("once", "save", JOB);
		assertEquals(6001, again.path("state").asInt());
		assertEquals("定时任务或计划已存在", again.path("cause").asText());
	}

	@Test
	void queryFiltersAndPagesWithTotal() throws Exception {
		saveJob("report", "page", JOB);
		saveJob("clean", "page", JOB);
		// Two jobs in the group with limit 1 make two pages, so page 2 holds one row while
		// totalCount still counts both.
		JsonNode page = send("/job/query?group=page", "{\"pageNo\":2,\"limit\":1}").path("data");
		assertEquals(1, page.path("dataResult").size());
		assertEquals(2, page.at("/pageResult/totalCount").asInt());

		// jobName matches part of a name: epo is inside report but not clean, so one job comes
		// back.
		JsonNode job = send("/job/query?jobName=epo&group=page", "{}").at("/data/dataResult");
		assertEquals(1, job.size());
		assertEquals(JOB, job.at("/0/jobClass").asText());
		assertEquals(2, job.at("/0/jobDataMap/b").asInt());
		assertEquals("日报", job.at("/0/description").asText());
	}

	@Test
	void groupsListsSavedGroups() throws Exception {
		saveJob("any", "groupA", JOB);
		assertTrue(get("/job/groups").path("data").toString().contains("\"groupA\""));
	}

	@Test
	void removeDeletesEachNameWithItsGroup() throws Exception {
		saveJob("r1", "rm", JOB);
		saveJob("r2", "rm", JOB);
		// Names and groups are paired by position, so r1 goes with the first rm and r2 with the
		// second.
		assertEquals(200, post("/job/remove?jobNames=r1,r2&groups=rm,rm").path("state").asInt());
		assertEquals(0, send("/job/query?group=rm", "{}").at("/data/pageResult/totalCount").asInt());
	}

	@Test
	void executeRunsTheJobOnceAndRefusesAnUnknownJob() throws Exception {
		saveJob("run", "exec", JOB);
		assertEquals(200, post("/job/execute?jobName=run&group=exec").path("state").asInt());
		// A successful run leaves a log with state 1, while an unknown job name gets 6000 instead
		// of running.
		JsonNode log = awaitLog("run");
		assertEquals(1, log.path("state").asInt());
		assertEquals("exec", log.path("jobGroup").asText());
		assertEquals(6000, post("/job/execute?jobName=missing&group=exec").path("state").asInt());
	}

	@Test
	void failingWorkWritesAFailureLog() throws Exception {
		saveJob("fails", "exec", FailingJob.class.getName());
		post("/job/execute?jobName=fails&group=exec");
		JsonNode log = awaitLog("fails");
		// The thrown exception becomes state 0, and its message becomes the log content.
		assertEquals(0, log.path("state").asInt());
		assertEquals("磁盘已满", log.path("content").asText());
	}

	@Test
	void validClassAcceptsOnlyLoadableBaseJobs() throws Exception {
		// A loadable BaseJob subclass passes, a loadable class of another type fails, and a name
		// that cannot be loaded gets state 6000.
		assertEquals("验证成功", get("/job/validClass?jobClass=" + JOB).path("message").asText());
		assertEquals("验证失败", get("/job/validClass?jobClass=java.lang.String").path("message").asText());
		assertEquals(6000, get("/job/validClass?jobClass=no.such.Job").path("state").asInt());
	}
}
