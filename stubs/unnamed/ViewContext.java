package unnamed;

// Stand-in for the HTML renderer: the host a Page is shown in.
interface ViewContext
{
}
