package unnamed;

/**
 * The list of a combo box, over the screen's model. The flag argument is not stored.
 */
final class ComboBoxListImpl extends Component {

	/**
	 * Fixed at construction; there is no setter.
	 */
	private final Object model;

	ComboBoxListImpl(Object model, boolean flag) {
		this.model = model;
	}
}
