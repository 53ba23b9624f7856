/*
 * Declares id contracts in which a versioned id exposes its base id through getId.
 */
package id_definitions.iddefinitions;

public interface IdDefinitions {

	interface BaseIdLike {
	}

	interface VersionedIdLike<T extends BaseIdLike> {
		T getId();
	}
}
