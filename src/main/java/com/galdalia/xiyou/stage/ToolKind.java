package com.galdalia.xiyou.stage;

/**
 * Props the hero can use during a run.
 */
public enum ToolKind {
	BIANDA
}
