package com.telnelor.infra;

import java.util.Collection;

/**
 * 任务注册 <br>
 * 使用场景：如果一个Task已经被一个对象管理，另一个对象不会去管理它
 */
public interface TaskRegistry {
	/**
	 * 注册任务，如果一个Task已经被一个对象管理，另一个对象不会去管理它。
	 * 
	 * @return 如果对象已经存在,返回存在的任务
	 */
	public Task register(Task task);

	/**
	 * 注销任务，如果成功返回被注销的任务
	 */
	public Task unregister(Task task);

	/**
	 * 判断任务是否被注册
	 */
	public boolean registered(Task task);

	/**
	 * 根据任务的唯一标识查询
	 */
	public Task query(String taskKey);

	/**
	 * 查询所有任务
	 */
	public Collection<Task> queryAll();

	/**
	 * 查询被注册任务的个数
	 */
	public int count();

}
