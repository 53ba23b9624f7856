/*
 * Builds job metadata ids as strings for JSON: a base id is "JID" plus its number, and a versioned
 * id adds "_" and a version, so "JID42_3" round-trips through the string constructor and toString.
 */
package torlanor.iddefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import id_definitions.iddefinitions.IdDefinitions;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.SneakyThrows;
import lombok.Value;

public interface JobMetadataIdDefinitions {

	@Value
	class BaseJobMetadataId implements IdDefinitions.BaseIdLike {

		public static final String PREFIX = "JID";

		public static final int DB_ID_LENGTH = 15;

		private final String id;

		@JsonCreator
		@SneakyThrows
		public BaseJobMetadataId(String id) {
			// Rejects strings lacking the "JID" prefix; @SneakyThrows lets the checked Exception
			// escape undeclared.
			if (!id.startsWith(PREFIX)) {
				throw new Exception("Invalid value for BaseJobMetadataId");
			}
			this.id = id;
		}

		public BaseJobMetadataId(Long id) {
			// A Long of 42 gives "JID42".
			this.id = PREFIX + id;
		}

		@Override
		@JsonValue
		public String toString() { return id; }
	}

	@Value
	class VersionedJobMetadataId implements IdDefinitions.VersionedIdLike<BaseJobMetadataId> {

		/**
		 * Stops Lombok generating a getter, leaving the explicit getId override below.
		 */
		@Getter(AccessLevel.NONE)
		BaseJobMetadataId id;

		int version;

		// Parses the "<baseId>_<version>" form produced by toString()
		@JsonCreator
		@SneakyThrows
		public VersionedJobMetadataId(String versionedId) {

			// "JID42_" yields one element, since split drops trailing empty strings, so it is
			// rejected.
			String[] split = versionedId.split("_");
			if (split.length != 2) {
				throw new Exception("Invalid versioned JobMetadata Id String");
			}

			this.id = new BaseJobMetadataId(split[0]);
			// A non-numeric version throws NumberFormatException.
			this.version = Integer.parseInt(split[1]);
		}

		public VersionedJobMetadataId(BaseJobMetadataId id, int version) {
			this.id = id;
			this.version = version;
		}

		@JsonValue
		@Override
		public String toString() {
			return id.toString() + "_" + version;
		}

		public VersionedJobMetadataId increment() {
			return new VersionedJobMetadataId(this.id, this.version + 1);
		}

		@Override
		public BaseJobMetadataId getId() {
			return id;
		}
	}
}
