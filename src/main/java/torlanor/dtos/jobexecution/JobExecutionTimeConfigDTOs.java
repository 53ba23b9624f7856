/*
 * Describes when a job runs, either at a single instant or over a start/end range, as immutable
 * DTOs that Jackson reads and writes polymorphically. The scope field is also the JSON type
 * discriminator. On reading, Jackson picks the subclass from the value of scope. Each subclass
 * constructor and builder fills scope in, so callers need not set it. Every timestamp goes through
 * the shared epoch serializer and deserializer.
 */
package torlanor.dtos.jobexecution;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.SuperBuilder;
import lombok.extern.jackson.Jacksonized;

import torlanor.utils.serializationutils.DateTimeSerializationUtils;

import org.joda.time.DateTime;

public interface JobExecutionTimeConfigDTOs {
    public enum JobTimeScope {
		POINT_IN_TIME,
		TIME_RANGE
	}
	
	/**
	 * These strings must equal the enum constant names, because Jackson writes the enum by name
	 * and the type ids in the annotations match against that value.
	 */
	String POINT_IN_TIME_STR = "POINT_IN_TIME";
	String TIME_RANGE_STR = "TIME_RANGE";
	String SCOPE = "scope";

	@SuperBuilder(toBuilder = true)
	@Getter
	@EqualsAndHashCode
	@AllArgsConstructor
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = SCOPE, visible = true)
    @JsonSubTypes({
                          // With EXISTING_PROPERTY, Jackson adds no extra type field when writing.
                          // The scope field below supplies it. Because visible is true, the value
                          // also reaches the subclass builder.
                          @JsonSubTypes.Type(value = PointInTimeExecutionTimeConfig.class, name = POINT_IN_TIME_STR),
                          @JsonSubTypes.Type(value = TimeRangeExecutionTimeConfig.class, name = TIME_RANGE_STR) 
	})
	@ToString
	public static abstract class JobExecutionTimeConfig {
		// equals and hashCode in the subclasses include this field through callSuper.
		@JsonProperty(value=SCOPE)
		JobTimeScope scope;
	}
	
	@Value
	@EqualsAndHashCode(callSuper = true)
	@ToString
    @Jacksonized
    @SuperBuilder(toBuilder = true)
	public static class PointInTimeExecutionTimeConfig extends JobExecutionTimeConfig {
		/**
		 * Lombok's NonNull makes both the constructor and the builder throw NullPointerException
		 * when the instant is null.
		 */
		@JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
		@JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
		@NonNull
		DateTime instant;
		
		public PointInTimeExecutionTimeConfig(@NonNull DateTime instant) {
			super(JobTimeScope.POINT_IN_TIME);
			this.instant = instant;
		}

		// The builder starts with the scope already set for this subtype.
		public static PointInTimeExecutionTimeConfigBuilder<?, ?> builder() {
			return new PointInTimeExecutionTimeConfigBuilderImpl().scope(JobTimeScope.POINT_IN_TIME);
		}
	}

	
	@Value
	@EqualsAndHashCode(callSuper = true)
	@ToString
    @Jacksonized
    @SuperBuilder(toBuilder = true)
	public static class TimeRangeExecutionTimeConfig extends JobExecutionTimeConfig {		
		@JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
		@JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
		@NonNull
		DateTime start;

		@JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
		@JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
		@NonNull
		DateTime end;
		
		/**
		 * Each of these values is checked for null by Lombok, and the scope is fixed to
		 * TIME_RANGE.
		 */
		public TimeRangeExecutionTimeConfig(@NonNull DateTime start, @NonNull DateTime end) {
			super(JobTimeScope.TIME_RANGE);
			
			this.start = start;
			this.end = end;
		}

		// The builder starts with the scope already set for this subtype.
		public static TimeRangeExecutionTimeConfigBuilder<?, ?> builder() {
			return new TimeRangeExecutionTimeConfigBuilderImpl().scope(JobTimeScope.TIME_RANGE);
		}
	}
}
