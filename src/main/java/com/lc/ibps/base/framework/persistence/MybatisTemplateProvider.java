package com.lc.ibps.base.framework.persistence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * MyBatis动态SQL执行器
 */
@Mapper
public interface MybatisTemplateProvider {

	/**
	 * Runs the parameter's "sql"; #{pN} in it binds the parameter's "pN".
	 */
	@Update("${sql}")
	int update(Map<String, Object> parameter);

	@Select("${sql}")
	List<Map<String, Object>> select(Map<String, Object> parameter);

	/**
	 * Runs an insert, update or delete whose #{pN} placeholders bind params[N].
	 */
	default int execute(String sql, Object... params) {
		// Returns the number of rows the statement affected.
		return update(toParameter(sql, params));
	}

	/**
	 * Runs a select whose #{pN} placeholders bind params[N]; each row is a map by column.
	 */
	default List<Map<String, Object>> query(String sql, Object... params) {
		return select(toParameter(sql, params));
	}

	static Map<String, Object> toParameter(String sql, Object... params) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("sql", sql);
		for (int i = 0; i < params.length; i++) {
			// Keys are p0, p1 and so on, so the N in #{pN} is the index in params; a param with no
			// marker is ignored.
			parameter.put("p" + i, params[i]);
		}
		return parameter;
	}
}
