/*
 * Exposes start, stop and status of the scheduling center as service operations, each delegating
 * to the ISchedulerService bean named schedulerServiceImpl. Failures are caught, reported with the
 * ERROR_TIMER code and cause, and logged rather than thrown.
 */
package com.lc.ibps.cloud.timer.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.components.quartz.service.ISchedulerService;
import com.lc.ibps.timer.api.ISchedulerApiService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 调度中心
 *
 */
@Api(tags = "调度管理", value = "调度中心")
@Service
public class SchedulerProvider extends GenericProvider implements ISchedulerApiService {
	/**
	 * Resolved by bean name, so a bean called schedulerServiceImpl must exist in the context.
	 */
	@Resource(name = "schedulerServiceImpl")
    private ISchedulerService schedulerService;

	/**
	 * 启动调度中心
	 *
	 * @return
	 */
	@ApiOperation(value = "启动调度中心",notes=  "启动调度中心")
	@Override
	public APIResult<String> start() {
		APIResult<String> result = new APIResult<String>();
		try {
			// Success only means start returned without an exception.
			this.schedulerService.start();
			result.setMessage("调度中心启动成功");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("start failed:", e);
		}
		return result;
	}

	/**
	 * 停止调度中心
	 *
	 * @return
	 */
	@ApiOperation(value = "停止调度中心",notes=  "停止调度中心")
	@Override
	public APIResult<String> stop() {
		APIResult<String> result = new APIResult<String>();
		try {
			// Stopping maps to the service's shutdown call.
			this.schedulerService.shutdown();
			result.setMessage("调度中心停止成功");
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("stop failed:", e);
		}
		return result;
	}

	/**
	 * 调度中心是否启动状态
	 *
	 * @return
	 */
	@ApiOperation(value = "调度中心是否启动状态",notes=  "调度中心是否启动状态")
	@Override
	public APIResult<Void> status() {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The message is set before the two queries; if either throws, the catch overwrites
			// it, and a flag added before the failure stays among the variables.
			result.setMessage("调度中心状态");
			// Both flags travel as named result variables because data stays empty in this Void
			// result; clients read them under the keys isStarted and isShutdown.
			result.addVariable("isStarted",this.schedulerService.isStarted());
			result.addVariable("isShutdown",this.schedulerService.isShutdown());
		}catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("status failed:", e);
		}
		return result;
	}
}
