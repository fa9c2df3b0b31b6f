<%@ page contentType="text/html;charset=UTF-8" %><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<link rel="stylesheet" href="webjars/extjs/4.2.1.883/resources/css/ext-all.css">
<script src="webjars/extjs/4.2.1.883/ext-all.js"></script>
<script>${jsContent}</script>
</head>
<body></body>
</html>
