/*
 * Holds one VideoConfig per media kind plus the general LaunchConfig, with a getter and a setter
 * for each. getConfigFor looks one up by name. Only general carries a PlistField annotation.
 */
package app.config2;

import app.config.BaseModel;
import app.config.VideoConfig;
import app.config.binding.PlistField;

import java.io.Serializable;

public class MediaConfig extends BaseModel implements Serializable {

	private VideoConfig games;

	private VideoConfig record;

	private VideoConfig radio;

	private VideoConfig books;

	private VideoConfig video;

	private VideoConfig shows;

	private VideoConfig post;

	@PlistField(value="general")
	private LaunchConfig general;

	/**
	 * Most names match their field, but "book" returns books and "show" returns shows. For
	 * example, getConfigFor("books") returns null. Any unlisted name returns null, and a null name
	 * throws NullPointerException from the string switch.
	 */
	public VideoConfig getConfigFor(String media) {
		switch (media) {
			case "record":
				return record;
			case "general":
				// Returned as a VideoConfig, since LaunchConfig extends it.
				return general;
			case "book":
				return books;
			case "post":
				return post;
			case "show":
				return shows;
			case "games":
				return games;
			case "radio":
				return radio;
			case "video":
				return video;
			default:
				return null;
		}
	}

	public VideoConfig getBooks() {
		return books;
	}

	public VideoConfig getGames() {
		return games;
	}

	public LaunchConfig getGeneral() {
		return general;
	}

	public VideoConfig getPost() {
		return post;
	}

	public VideoConfig getRadio() { return radio; }

	public VideoConfig getRecord() {
		return record;
	}

	public VideoConfig getShows() {
		return shows;
	}

	public VideoConfig getVideo() {
		return video;
	}

	public void setBooks(VideoConfig books) {
		this.books = books;
	}

	public void setGames(VideoConfig games) {
		this.games = games;
	}

	public void setGeneral(LaunchConfig general) {
		this.general = general;
	}

	public void setPost(VideoConfig post) {
		this.post = post;
	}

	public void setRadio(VideoConfig radio) {
		this.radio = radio;
	}

	public void setRecord(VideoConfig record) {
		this.record = record;
	}

	public void setShows(VideoConfig shows) {
		this.shows = shows;
	}

	public void setVideo(VideoConfig video) {
		this.video = video;
	}
}
