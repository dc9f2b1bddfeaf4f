/*
 * Serves the management operations for scheduled job definitions: paged listing filtered by job
 * name and group, listing of groups, creation, deletion, manual execution, and checking that a
 * class name can act as a job. Reads go to JobDetailRepository, while creation, deletion and
 * execution go through the injected JobDetail domain bean. A job is identified by the pair of job
 * name and group, and save checks that pair for uniqueness before creating. Every method catches
 * exceptions into an ERROR_TIMER result and logs them instead of propagating them.
 */
package com.lc.ibps.cloud.timer.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.QueryFilterUtil;
import com.lc.ibps.common.quartz.domain.JobDetail;
import com.lc.ibps.common.quartz.repository.JobDetailRepository;
import com.lc.ibps.common.quartz.vo.JobDetailVo;
import com.lc.ibps.components.quartz.BaseJob;
import com.lc.ibps.timer.api.IJobMgrService;
import com.lc.ibps.timer.api.IJobService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 *  定时任务
 */
@Api(tags = "定时任务管理", value = "定时任务")
@Service
public class JobProvider extends GenericProvider implements IJobService, IJobMgrService {
	/**
	 * Read side: paged queries, the group list and the existence check used by save.
	 */
	@Resource
	private JobDetailRepository jobDetailRepository;
	
	/**
	 * Write side, held in one injected field and used by save, remove and execute on every
	 * request.
	 */
	@Resource
	private JobDetail jobDetailDomain;

	/**
	 * 定时任务列表
	 *
	 * @param jobName
	 * @param group
	 * @param page
	 * @return
	 */
	@ApiOperation(value = "定时任务列表",notes=  "根据传入参数查询，并返回定时任务列表")
	@Override
	public APIResult<APIPageList<JobDetailVo>> query(
			@ApiParam(name = "jobName",  value = "任务名", required = false) @RequestParam(name = "jobName", required = false) String jobName,
			@ApiParam(name = "group",  value = "分组", required = false)  @RequestParam(name = "group", required = false)String group, 
			@ApiParam(name = "page",  value = "传入查询请求json字符串", required = true) @RequestBody(required = true)  APIRequestPage page) {
		APIResult<APIPageList<JobDetailVo>> result = new APIResult<APIPageList<JobDetailVo>>();
		try {
			// Only the paging part of the request body is used here; filtering comes from the
			// optional jobName and group request parameters, which are passed on even when null.
			Page dpage = QueryFilterUtil.getQueryFilterPage(page);
			List<JobDetailVo> data = this.jobDetailRepository.query(jobName,group,dpage);
			APIPageList<JobDetailVo> apiPageData = this.getAPIPageList(data);
			result.setData(apiPageData);
			result.setMessage("定时任务数据查询成功！");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("query failed:", e);
		}
		return result;
	}

	/**
	 * 定时任务分组列表
	 *
	 * @return
	 */
	@ApiOperation(value = "定时任务分组列表",notes=  "返回定时任务分组列表")
	@Override
	public APIResult<List<String>> groups() {
		APIResult<List<String>> result = new APIResult<List<String>>();
		try {
			// The group list is returned as the repository gives it, with no paging.
			result.setData(this.jobDetailRepository.getAllGroups());
			result.setMessage("定时任务分组数据查询成功！");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("query failed:", e);
		}
		return result;
	}

	/**
	 * 定时任务保存
	 *
	 * @param job
	 * @param validatorResult
	 * @return
	 */
	@ApiOperation(value = "定时任务保存",notes=  "根据传入数据，保存定时任务")
	@Override
	public APIResult<String> save(
			@ApiParam(name = "jobDetail",  value = "定时任务对象", required = true) @RequestBody(required = true)  @Valid JobDetailVo job, BindingResult validatorResult) {
		APIResult<String> result = new APIResult<String>();
		try {
			// A job counts as a duplicate when the same name already exists in the same group; the
			// method then returns early with the ERROR_TIMER_EXIST code, putting its text in cause
			// and setting no message here.
			boolean isExist = this.jobDetailRepository.isExists(job.getJobName(), job.getGroup());
			if (isExist) {
				result.setState(StateEnum.ERROR_TIMER_EXIST.getCode());
				result.setCause(StateEnum.ERROR_TIMER_EXIST.getText());
				return result;
			}
			// The job data map is stored as a JSON string, so create receives name, group, class
			// name, serialized parameters and description in that order.
			this.jobDetailDomain.create(job.getJobName(), job.getGroup(),job.getJobClass(), JacksonUtil.toJsonString(job.getJobDataMap()), job.getDescription());
			result.setMessage("定时任务数据保存成功！");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("save failed:", e);
		}
		return result;
	}

	/**
	 * 定时任务删除
	 *
	 * @param jobNames
	 * @param groups
	 * @return
	 */
	@ApiOperation(value = "定时任务删除",notes=  "删除定时任务")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "jobNames",  value = "任务名数组", required = true) @RequestParam(name = "jobNames", required = true) String[] jobNames,
			@ApiParam(name = "groups",  value = "分组名数组", required = true) @RequestParam(name = "groups", required = true) String[] groups) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Both arrays are handed to the domain object unchanged; how each name is matched with
			// a group is decided by that call.
			this.jobDetailDomain.remove(jobNames,groups);
			result.setMessage("定时任务删除成功");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("remove failed:", e);
		}
		return result;
	}

	/**
	 * 定时任务执行
	 *
	 * @param jobName
	 * @param group
	 * @return
	 */
	@ApiOperation(value = "定时任务执行",notes=  "执行定时任务")
	@Override
	public APIResult<Void> execute(
			@ApiParam(name = "jobName",  value = "任务名", required = true) @RequestParam(name = "jobName", required = true) String jobName,
			@ApiParam(name = "group",  value = "分组名", required = true) @RequestParam(name = "group", required = true) String group) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Triggers the job identified by name and group; success here only means the call
			// returned without an exception.
			this.jobDetailDomain.execute(jobName, group);
			result.setMessage("定时任务执行成功");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("execute failed:", e);
		}
		return result;
	}


	/**
	 * 验证任务类是否存在且继承 BaseJob
	 *
	 * @param jobClass
	 * @return
	 */
	@ApiOperation(value = "验证类",notes=  "验证类")
	@Override
	public APIResult<Void> validClass(
			@ApiParam(name = "jobClass",  value = "完整类名", required = true) @RequestParam(name = "jobClass", required = true) String jobClass) throws Exception {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The class must be loadable and must inherit BaseJob. Class.forName runs even when
			// the first check fails, and for an unknown class name it throws, so that case ends in
			// the catch block with ERROR_TIMER rather than the 验证失败 message.
			boolean exist = BeanUtils.validClass(jobClass);
			boolean isBaseJob = BeanUtils.isInherit(Class.forName(jobClass), BaseJob.class);
			// Both verdicts leave the state untouched and differ only in message, so callers must
			// read the message to tell a pass from a fail.
			if(exist && isBaseJob){
				result.setMessage("验证成功");
			}else{
				result.setMessage("验证失败");
			}
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("valid failed:", e);
		}
		return result;
	}

}
