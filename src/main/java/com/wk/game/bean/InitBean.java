/*
 * Holds a response made of an integer code, a message and a data block, with setters and getters
 * as its only behaviour. The data block, DataEntity, carries four URL strings and three config
 * objects for a floating menu, an update and a game hall, each its own static class. Nothing is
 * validated or defaulted, so any field never set stays null, or 0 for the int fields, and callers
 * must check before use.
 */
package com.wk.game.bean;

public class InitBean {
	private int code;
	private String msg;
	private DataEntity data;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public DataEntity getData() {
		return data;
	}

	/**
	 * Static nested, so it can be created without an InitBean instance; getData returns this same
	 * object, not a copy, so changes made through it show in the owning bean.
	 */
	public static class DataEntity {
		private String loginUrl;
		private String quitUrl;
		private String logoutUrl;
		private String payUrl;
		private FloatMenuConfigEntity floatMenuConfig;
		private UpdateConfigEntity updateConfig;
		private GameHallConfigEntity gameHallConfig;

		public void setLoginUrl(String loginUrl) {
			this.loginUrl = loginUrl;
		}

		public void setQuitUrl(String quitUrl) {
			this.quitUrl = quitUrl;
		}

		public void setLogoutUrl(String logoutUrl) {
			this.logoutUrl = logoutUrl;
		}

		public void setPayUrl(String payUrl) {
			this.payUrl = payUrl;
		}

		public void setFloatMenuConfig(FloatMenuConfigEntity floatMenuConfig) {
			this.floatMenuConfig = floatMenuConfig;
		}

		public void setUpdateConfig(UpdateConfigEntity updateConfig) {
			this.updateConfig = updateConfig;
		}

		public void setGameHallConfig(GameHallConfigEntity gameHallConfig) {
			this.gameHallConfig = gameHallConfig;
		}

		public String getLoginUrl() {
			return loginUrl;
		}

		public String getQuitUrl() {
			return quitUrl;
		}

		public String getLogoutUrl() {
			return logoutUrl;
		}

		public String getPayUrl() {
			return payUrl;
		}

		public FloatMenuConfigEntity getFloatMenuConfig() {
			return floatMenuConfig;
		}

		public UpdateConfigEntity getUpdateConfig() {
			return updateConfig;
		}

		public GameHallConfigEntity getGameHallConfig() {
			return gameHallConfig;
		}

		/**
		 * displayStatus is a plain int with no range check; a menu config whose status was never
		 * set reads back 0.
		 */
		public static class FloatMenuConfigEntity {
			private String menuUrl;
			private int displayStatus;

			public void setMenuUrl(String menuUrl) {
				this.menuUrl = menuUrl;
			}

			public void setDisplayStatus(int displayStatus) {
				this.displayStatus = displayStatus;
			}

			public String getMenuUrl() {
				return menuUrl;
			}

			public int getDisplayStatus() {
				return displayStatus;
			}
		}

		public static class UpdateConfigEntity {
			private String version;
			/**
			 * force is an int rather than a boolean, so any value is accepted and an unset config
			 * reads back 0.
			 */
			private int force;
			private String downloadUrl;

			public void setVersion(String version) {
				this.version = version;
			}

			public void setForce(int force) {
				this.force = force;
			}

			public void setDownloadUrl(String downloadUrl) {
				this.downloadUrl = downloadUrl;
			}

			public String getVersion() {
				return version;
			}

			public int getForce() {
				return force;
			}

			public String getDownloadUrl() {
				return downloadUrl;
			}
		}

		/**
		 * version here is a String kept apart from the version in the update config, so the two
		 * can differ.
		 */
		public static class GameHallConfigEntity {
			private String version;
			private String gameHallApkUrl;

			public void setVersion(String version) {
				this.version = version;
			}

			public void setGameHallApkUrl(String gameHallApkUrl) {
				this.gameHallApkUrl = gameHallApkUrl;
			}

			public String getVersion() {
				return version;
			}

			public String getGameHallApkUrl() {
				return gameHallApkUrl;
			}
		}
	}
}
