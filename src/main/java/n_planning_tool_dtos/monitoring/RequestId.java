/*
 * Wraps a request identifier so that Jackson reads it from, and writes it as, a bare JSON string
 * instead of an object with an id field.
 */
package n_planning_tool_dtos.monitoring;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

@Value
public class RequestId {

	String id;

	@JsonCreator
	public RequestId(String id) {
		this.id = id;
	}

	@Override
	@JsonValue
	public String toString() { return id; }
}
